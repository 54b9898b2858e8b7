/*
 * Deferred call that sets a SwitchButton's checked state to a value fixed at construction, so it
 * can be posted to run later.
 */
package cymelix.vpn;

final class SetCheckedRunnable implements Runnable {
    private final boolean checked;
    final SwitchButton switchButton;
    
    SetCheckedRunnable(SwitchButton switchButton, boolean checked) {
    	this.switchButton = switchButton;
        this.checked = checked;
    }

    public final void run() {
        this.switchButton.setChecked(this.checked);
    }
}
