/*
 * Binds a toolbar view and keeps its exit icon and title text. The root is cast to Toolbar first,
 * then the two children are looked up, and a missing one is reported by its resource name in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.obderex.mobile.obderex_android_app.R;

public final class ExitToolbarBinding {
  @NonNull
  public final ImageView iconExit;

  @NonNull
  public final TextView toolbarTitle;

  private ExitToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull ImageView iconExit, @NonNull TextView toolbarTitle) {
    this.iconExit = iconExit;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ExitToolbarBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a Toolbar throws ClassCastException
    // even if both children exist.
    Toolbar toolbar = (Toolbar) rootView;
    int id;
    missingId: {
      id = R.id.icon_exit;
      ImageView iconExit = (ImageView) rootView.findViewById(id);
      if (iconExit == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ExitToolbarBinding(toolbar, toolbar, iconExit, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
