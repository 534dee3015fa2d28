/*
 * Binds a payments app bar, an AppBarLayout containing a Toolbar, and keeps its back icon and
 * title. bind requires btnBack, toolbarPayments and toolbarTitle in that order, and throws naming
 * the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.obderex.mobile.obderex_android_app.R;
import com.google.android.material.appbar.AppBarLayout;

public final class PaymentsToolbarBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView toolbarTitle;

  private PaymentsToolbarBinding(@NonNull AppBarLayout rootView, @NonNull ImageView btnBack,
      @NonNull Toolbar toolbarPayments, @NonNull TextView toolbarTitle) {
    this.btnBack = btnBack;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static PaymentsToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = (ImageView) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.toolbarPayments;
      // The Toolbar must exist for bind to succeed, even though only the icon and title are kept
      // as fields.
      Toolbar toolbarPayments = (Toolbar) rootView.findViewById(id);
      if (toolbarPayments == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView must be an AppBarLayout; this cast is the final check.
      return new PaymentsToolbarBinding((AppBarLayout) rootView, btnBack, toolbarPayments,
          toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
