/*
 * Binds a card from the item_account_profile layout, whose root is a CardView, and exposes an
 * arrow image, an info text and a newsletter SwitchCompat. inflate builds the card and calls bind.
 * bind checks four ids and builds the binding, or throws a NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.obderex.mobile.obderex_android_app.R;

public final class ItemAccountProfileBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView infoText;

  /**
   * Filled from id switchNewsletter.
   */
  @NonNull
  public final SwitchCompat newsletterSwitch;

  /**
   * cardView and rootView are both the root card, passed twice by bind.
   */
  private ItemAccountProfileBinding(@NonNull CardView rootView, @NonNull ImageView arrowImage,
      @NonNull CardView cardView, @NonNull TextView infoText,
      @NonNull RelativeLayout profileDataView, @NonNull SwitchCompat newsletterSwitch) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.infoText = infoText;
    this.newsletterSwitch = newsletterSwitch;
  }

  @NonNull
  public CardView getRootView() {
    return rootView;
  }

  @NonNull
  public static ItemAccountProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view is attached below, and only when asked.
    View root = inflater.inflate(R.layout.item_account_profile, parent, false);
    // Attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountProfileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = R.id.arrowImage;
      ImageView arrowImage = rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      // The root is the card itself. This cast runs after arrowImage is found, so a root that is
      // not a CardView throws ClassCastException here, before infoText is checked.
      CardView cardView = (CardView) rootView;

      id = R.id.infoText;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.profileDataView;
      RelativeLayout profileDataView = rootView.findViewById(id);
      if (profileDataView == null) {
        break missingId;
      }

      id = R.id.switchNewsletter;
      SwitchCompat switchNewsletter = rootView.findViewById(id);
      if (switchNewsletter == null) {
        break missingId;
      }

      // Both CardView arguments are the same root object.
      return new ItemAccountProfileBinding((CardView) rootView, arrowImage, cardView, infoText,
          profileDataView, switchNewsletter);
    }
    // id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
