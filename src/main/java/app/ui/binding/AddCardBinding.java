/*
 * Holds typed references to the card-entry views of an inflated layout, and bind is the only way
 * to build it. bind checks four child ids in a fixed order, requiring imageCard and textTitle as
 * well as the views it keeps. It either returns the holder or throws a NullPointerException naming
 * the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obderex.mobile.obderex_android_app.R;

public final class AddCardBinding {
  @NonNull
  public final Button btnAddNewCard;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView textCardNumber;

  private AddCardBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAddNewCard,
      @NonNull ImageView imageCard, @NonNull ConstraintLayout root,
      @NonNull TextView textCardNumber, @NonNull TextView textTitle) {
    this.btnAddNewCard = btnAddNewCard;
    this.root = root;
    this.textCardNumber = textCardNumber;
  }

  @NonNull
  public static AddCardBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so breaking out of the block leaves it on
    // the missing view. For example, if btnAddNewCard is found but imageCard is not, the message
    // names imageCard.
    int id;
    missingId: {
      id = R.id.btnAddNewCard;
      Button btnAddNewCard = (Button) rootView.findViewById(id);
      if (btnAddNewCard == null) {
        break missingId;
      }

      id = R.id.imageCard;
      ImageView imageCard = (ImageView) rootView.findViewById(id);
      if (imageCard == null) {
        break missingId;
      }

      // rootView becomes the root field, so it must be a ConstraintLayout; this cast throws
      // ClassCastException only after the first two lookups have passed.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.textCardNumber;
      TextView textCardNumber = (TextView) rootView.findViewById(id);
      if (textCardNumber == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = (TextView) rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      return new AddCardBinding(root, btnAddNewCard, imageCard, root,
          textCardNumber, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
