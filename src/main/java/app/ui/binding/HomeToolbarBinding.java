/*
 * Binds the dashboard toolbar section, a ConstraintLayout holding a Toolbar, and keeps its home
 * icon, logo and title. bind checks four ids in order and throws naming the first one missing.
 * AppbarContentBinding calls it when the drawer screen is bound.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.libraries.places.R;

public final class HomeToolbarBinding {
  @NonNull
  public final ImageView home;

  @NonNull
  public final ImageView toolbarLogo;

  @NonNull
  public final TextView toolbarTitle;

  private HomeToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView home,
      @NonNull Toolbar toolbarDashboard, @NonNull ImageView toolbarLogo,
      @NonNull TextView toolbarTitle) {
    this.home = home;
    this.toolbarLogo = toolbarLogo;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static HomeToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The unqualified R is the imported Places library R class, so home's id comes from that
      // library. The next three ids use the app's R by its full name.
      id = R.id.home;
      ImageView home = (ImageView) rootView.findViewById(id);
      if (home == null) {
        break missingId;
      }

      id = com.obderex.mobile.obderex_android_app.R.id.toolbar_dashboard;
      Toolbar toolbarDashboard = (Toolbar) rootView.findViewById(id);
      if (toolbarDashboard == null) {
        break missingId;
      }

      id = com.obderex.mobile.obderex_android_app.R.id.toolbarLogo;
      ImageView toolbarLogo = (ImageView) rootView.findViewById(id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = com.obderex.mobile.obderex_android_app.R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all four lookups pass.
      return new HomeToolbarBinding((ConstraintLayout) rootView, home, toolbarDashboard, toolbarLogo,
          toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
