/*
 * Binds a coordinator layout that holds two included sections, and wraps each section in its own
 * binding so callers reach the toolbar and bottom-nav views through appbar and content. Each
 * include is found by id and handed to the matching bind, which can itself throw for a view
 * missing inside it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.obderex.mobile.obderex_android_app.R;

public final class AppbarContentBinding {
  @NonNull
  public final HomeToolbarBinding appbar;

  @NonNull
  public final BottomNavBinding content;

  @NonNull
  public final CoordinatorLayout root;

  private AppbarContentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull HomeToolbarBinding appbar, @NonNull BottomNavBinding content,
      @NonNull CoordinatorLayout root) {
    this.root = root;
    this.appbar = appbar;
    this.content = content;
  }

  @NonNull
  public static AppbarContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutAppbar;
      View layoutAppbar = rootView.findViewById(id);
      if (layoutAppbar == null) {
        break missingId;
      }
      // The toolbar is bound before layoutContent is looked up, so a view missing inside the
      // toolbar is reported first, with that inner id.
      HomeToolbarBinding appbar = HomeToolbarBinding.bind(layoutAppbar);

      id = R.id.layoutContent;
      View layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }
      BottomNavBinding content = BottomNavBinding.bind(layoutContent);

      CoordinatorLayout root = (CoordinatorLayout) rootView;

      return new AppbarContentBinding((CoordinatorLayout) rootView, appbar, content, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
