/*
 * Binds the views of a card list item from a root that was already inflated, since this type has
 * no inflate methods and no getRoot. Bind looks up six child ids in order and throws with the
 * first missing one's resource name. The root itself must be a ConstraintLayout and is exposed as
 * rootLayout. Four views are kept: btnDeleteCard, rootLayout, textExpiration and textPanCard.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obderex.mobile.obderex_android_app.R;

public final class PanCardItemBinding {
  @NonNull
  public final Button btnDeleteCard;

  /**
   * The root view passed to bind, cast rather than looked up; it is the only field that reaches
   * the root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textExpiration;

  @NonNull
  public final TextView textPanCard;

  /**
   * rootView and rootLayout receive the same view, but only rootLayout is stored.
   */
  private PanCardItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDeleteCard,
      @NonNull ConstraintLayout cardLayout, @NonNull ImageView imageCard,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView textDescription,
      @NonNull TextView textExpiration, @NonNull TextView textPanCard) {
    this.btnDeleteCard = btnDeleteCard;
    this.rootLayout = rootLayout;
    this.textExpiration = textExpiration;
    this.textPanCard = textPanCard;
  }

  @NonNull
  public static PanCardItemBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and reports that view's resource name.
    int id;
    missingId: {
      id = R.id.btnDeleteCard;
      Button btnDeleteCard = (Button) rootView.findViewById(id);
      if (btnDeleteCard == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      ConstraintLayout cardLayout = (ConstraintLayout) rootView.findViewById(id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.imageCard;
      ImageView imageCard = (ImageView) rootView.findViewById(id);
      if (imageCard == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the first
      // three lookups pass and before textDescription is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.textDescription;
      TextView textDescription = (TextView) rootView.findViewById(id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textExpiration;
      TextView textExpiration = (TextView) rootView.findViewById(id);
      if (textExpiration == null) {
        break missingId;
      }

      id = R.id.textPanCard;
      TextView textPanCard = (TextView) rootView.findViewById(id);
      if (textPanCard == null) {
        break missingId;
      }

      return new PanCardItemBinding(rootLayout, btnDeleteCard, cardLayout,
          imageCard, rootLayout, textDescription, textExpiration, textPanCard);
    }
    // Example: if cardLayout is absent, only btnDeleteCard was found, id holds R.id.cardLayout,
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
