/*
 * One spinner option: a lookup key, the string resource shown as its label, and its account type.
 */
package cymelix.vpn;

final class OptionItem {
    public String key;
    public int labelResId;
    public AccountType type;

    public OptionItem(String key, int labelResId, AccountType type) {
        this.key = key;
        this.labelResId = labelResId;
        this.type = type;
    }
}
