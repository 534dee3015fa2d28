/*
 * Binds a CardView item whose only looked-up child is itemImage; it offers bind but no inflate, so
 * callers must supply an already inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.obderex.mobile.obderex_android_app.R;

public final class ItemImageBinding {
  @NonNull
  public final ImageView itemImage;

  private ItemImageBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView itemImage) {
    this.itemImage = itemImage;
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    // The root is cast first, so a root that is not a CardView throws ClassCastException before
    // itemImage is checked.
    CardView cardView = (CardView) rootView;

    // With a single lookup there is no labeled block; a miss throws right away.
    int id = R.id.itemImage;
    ImageView itemImage = rootView.findViewById(id);
    if (itemImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemImageBinding(cardView, cardView, itemImage);
  }
}
