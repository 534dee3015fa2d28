/*
 * Wraps the activity_error_retry_limit layout, whose root is a ConstraintLayout, in typed fields.
 * inflate creates the tree, attaches it to parent only when asked, and calls bind. bind checks
 * five ids in order and takes the root itself as layout without a lookup. The first missing id
 * ends in a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obderex.mobile.obderex_android_app.R;

public final class ErrorRetryLimitBinding {
  private final ConstraintLayout rootView;

  public final ImageView backgroundDialogRetry;

  public final Button btnCloseRetry;

  public final ImageView imageCloseRetry;

  public final TextView textDescription;

  public final TextView textTitle;

  /**
   * The layout parameter receives the same object as rootView and is not stored; only rootView is
   * kept.
   */
  private ErrorRetryLimitBinding(ConstraintLayout rootView, ImageView backgroundDialogRetry,
      Button btnCloseRetry, ImageView imageCloseRetry, ConstraintLayout layout,
      TextView textDescription, TextView textTitle) {
    this.rootView = rootView;
    this.backgroundDialogRetry = backgroundDialogRetry;
    this.btnCloseRetry = btnCloseRetry;
    this.imageCloseRetry = imageCloseRetry;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ErrorRetryLimitBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ErrorRetryLimitBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets false so it returns the layout root. Attaching is left to addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_error_retry_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ErrorRetryLimitBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.backgroundDialogRetry;
      ImageView backgroundDialogRetry = (ImageView) rootView.findViewById(id);
      if (backgroundDialogRetry == null) {
        break missingId;
      }

      id = R.id.btnCloseRetry;
      Button btnCloseRetry = (Button) rootView.findViewById(id);
      if (btnCloseRetry == null) {
        break missingId;
      }

      id = R.id.imageCloseRetry;
      ImageView imageCloseRetry = (ImageView) rootView.findViewById(id);
      if (imageCloseRetry == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is used. A root that is not a ConstraintLayout
      // throws ClassCastException here, before textDescription and textTitle are checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.textDescription;
      TextView textDescription = (TextView) rootView.findViewById(id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = (TextView) rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // layout is passed twice, once as the root and once as the unstored layout argument.
      return new ErrorRetryLimitBinding(layout, backgroundDialogRetry,
          btnCloseRetry, imageCloseRetry, layout, textDescription, textTitle);
    }
    // Runs only after a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
