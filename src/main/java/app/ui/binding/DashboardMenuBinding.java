/*
 * Inflates or binds the drawer screen: a DrawerLayout root holding an included app-bar-and-content
 * section and a navigation view. The include is wrapped with AppbarContentBinding, which in turn
 * binds the toolbar and bottom navigation, so one bind call builds the whole nested set of
 * holders. The drawer field and the private root are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.libraries.places.R;
import com.google.android.material.navigation.NavigationView;

public final class DashboardMenuBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppbarContentBinding content;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final NavigationView navView;

  private DashboardMenuBinding(@NonNull DrawerLayout rootView,
      @NonNull AppbarContentBinding content, @NonNull DrawerLayout drawer,
      @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.content = content;
    this.drawer = drawer;
    this.navView = navView;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(
        com.obderex.mobile.obderex_android_app.R.layout.activity_dashboard_menu, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The unqualified R here is the imported Places library R class. The nav view id, by
      // contrast, comes from the app's R by its full name.
      id = R.id.content;
      View content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }
      // A view missing inside the include throws from the nested bind with that nested id, before
      // nav_view_drawer is checked.
      AppbarContentBinding binding_content = AppbarContentBinding.bind(content);

      DrawerLayout drawer = (DrawerLayout) rootView;

      id = com.obderex.mobile.obderex_android_app.R.id.nav_view_drawer;
      NavigationView navView = (NavigationView) rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      return new DashboardMenuBinding(drawer, binding_content, drawer, navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
