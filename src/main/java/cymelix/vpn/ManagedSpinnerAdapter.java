/*
 * Spinner adapter that shows each OptionItem's string resource as its label. In the drop-down it
 * greys out MANAGED items whose key is in the disabled set, while UNMANAGED items are always
 * enabled.
 */
package cymelix.vpn;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.HashSet;
import java.util.Set;

final class ManagedSpinnerAdapter extends ArrayAdapter {
    private Set disabledItems;
    private OptionItem[] items;

    public ManagedSpinnerAdapter(Context context, OptionItem[] items) {
        super(context, android.R.layout.simple_spinner_item);
        this.disabledItems = new HashSet();
        this.items = items;
        // Labels are added in array order, so adapter position i maps to items[i], which isEnabled
        // relies on.
        for (OptionItem optionItem : items) {
            add(context.getString(optionItem.labelResId));
        }
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public final boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each position instead of treating every
        // row as selectable.
        return false;
    }

    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
       View v = super.getDropDownView(position, convertView, parent);
        // Disabled rows are still drawn, but they are marked disabled so they look and act
        // inactive.
        v.setEnabled(isEnabled(position));
        return v;
    }

    public final boolean isEnabled(int position) {
        OptionItem optionItem = this.items[position];
        return optionItem.type != AccountType.MANAGED || !this.disabledItems.contains(optionItem.key);
    }
}
