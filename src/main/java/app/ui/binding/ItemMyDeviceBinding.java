/*
 * Gives typed access to the four views of one saved-device row, found by bind under the given
 * root. bind looks them up in order and throws for the first one absent. Otherwise it wraps them
 * with the root, which getRoot returns for the adapter.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.obderex.mobile.obderex_android_app.R;

/**
 * Binds one saved device (item_my_device). DeviceAdapter2 colours cardItem by the connection
 * state, so the texts sit on that card. The root must be a LinearLayout.
 */
public final class ItemMyDeviceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView alias;

  @NonNull
  public final CardView cardItem;

  @NonNull
  public final TextView name;

  private ItemMyDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView alias, @NonNull CardView cardItem, @NonNull TextView name) {
    this.rootView = rootView;
    this.address = address;
    this.alias = alias;
    this.cardItem = cardItem;
    this.name = name;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyDeviceBinding bind(@NonNull View rootView) {
    // Kept outside the block so the throw can report whichever lookup failed.
    int id;
    // A break from any check skips the return and lands on the error path below.
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.alias;
      TextView alias = rootView.findViewById(id);
      if (alias == null) {
        break missingId;
      }

      id = R.id.cardItem;
      // findViewById searches the whole subtree, so the texts inside the card are found from the
      // root as well.
      CardView cardItem = rootView.findViewById(id);
      if (cardItem == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout's top view is not a
      // LinearLayout.
      return new ItemMyDeviceBinding((LinearLayout) rootView, address, alias, cardItem, name);
    }
    // The message carries the missing view's resource name, not its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
