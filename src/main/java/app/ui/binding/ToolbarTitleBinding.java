/*
 * Binds a toolbar that carries a single title text view. The root is cast to Toolbar, then
 * toolbarTitle is required, and its resource name is reported in a NullPointerException if it is
 * missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.obderex.mobile.obderex_android_app.R;

public final class ToolbarTitleBinding {
  @NonNull
  public final TextView toolbarTitle;

  private ToolbarTitleBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ToolbarTitleBinding bind(@NonNull View rootView) {
    // A root that is not a Toolbar throws ClassCastException here, before the title is looked up.
    Toolbar toolbar = (Toolbar) rootView;
    int id;
    missingId: {
      id = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarTitleBinding(toolbar, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
