/*
 * Binds an info dialog rooted in a ConstraintLayout and keeps its close icon, the root and the
 * info text. bind checks five ids in order, also requiring textContact, textDescriptionInfoLayout
 * and textTitle. It throws a NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obderex.mobile.obderex_android_app.R;

public final class InfoDialogBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView textInfo;

  private InfoDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull ConstraintLayout root, @NonNull TextView textContact,
      @NonNull ConstraintLayout textDescriptionInfoLayout, @NonNull TextView textInfo,
      @NonNull TextView textTitle) {
    this.btnClose = btnClose;
    this.root = root;
    this.textInfo = textInfo;
  }

  @NonNull
  public static InfoDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = (ImageView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      // rootView is cast here, between the btnClose and textContact lookups, so a wrong root type
      // throws ClassCastException only once btnClose has been found. The result is used as both
      // rootView and root.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.textContact;
      TextView textContact = (TextView) rootView.findViewById(id);
      if (textContact == null) {
        break missingId;
      }

      id = R.id.textDescriptionInfoLayout;
      // textDescriptionInfoLayout is a nested ConstraintLayout found by id under the root; it is
      // not the root itself.
      ConstraintLayout textDescriptionInfoLayout = (ConstraintLayout) rootView.findViewById(id);
      if (textDescriptionInfoLayout == null) {
        break missingId;
      }

      id = R.id.textInfo;
      TextView textInfo = (TextView) rootView.findViewById(id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = (TextView) rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      return new InfoDialogBinding(root, btnClose, root, textContact,
          textDescriptionInfoLayout, textInfo, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
