/*
 * Wraps an existing card item view, whose root must be a CardView, and exposes its image view. It
 * has no inflate method, so the view must be created elsewhere.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.obderex.mobile.obderex_android_app.R;

public final class CardItemBinding {
  @NonNull
  public final ImageView itemImage;

  private CardItemBinding(@NonNull CardView rootView, @NonNull CardView cardItem,
      @NonNull ImageView itemImage) {
    this.itemImage = itemImage;
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view, break out with its ID to report it.
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException instead of the missing-view error.
      CardView cardItem = (CardView) rootView;

      id = R.id.itemImage;
      ImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      return new CardItemBinding((CardView) rootView, cardItem, itemImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
