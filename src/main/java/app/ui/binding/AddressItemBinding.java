/*
 * Looks up the four required child views of an address item by resource id and keeps them in
 * public final fields, so callers reach them without searching again. bind checks them in a fixed
 * order and throws a NullPointerException that names the first one not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.obderex.mobile.obderex_android_app.R;

public final class AddressItemBinding {
    public final TextView address;
    public final TextView alias;
    public final CardView cvItem;
    public final TextView name;

    /**
     * The root is accepted but not stored; bind casts it to LinearLayout, so a root of another
     * type fails with ClassCastException, but only after all four lookups pass.
     */
    private AddressItemBinding(LinearLayout rootView, TextView address, TextView alias, CardView cvItem, TextView name) {
        this.address = address;
        this.alias = alias;
        this.cvItem = cvItem;
        this.name = name;
    }

    public static AddressItemBinding bind(View root) {
        int id;
        // Leaves the block with the id of the first missing view
        missingId:
        {
            id = R.id.address;
            TextView address = root.findViewById(R.id.address);
            if (address == null) {
                break missingId;
            }
            id = R.id.alias;
            TextView alias = root.findViewById(R.id.alias);
            if (alias == null) {
                break missingId;
            }
            id = R.id.cvItem;
            CardView cvItem = root.findViewById(R.id.cvItem);
            if (cvItem == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = root.findViewById(R.id.name);
            if (name == null) {
                break missingId;
            }
            return new AddressItemBinding((LinearLayout) root, address, alias, cvItem, name);
        }
        // id still holds the value set just before the failed lookup, so a missing alias view puts
        // alias's resource name in the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
