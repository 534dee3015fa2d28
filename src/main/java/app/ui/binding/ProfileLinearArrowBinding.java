/*
 * Inflates or wraps an input row made of a Material text field and an arrow image, whose root must
 * be a LinearLayout. Inflation always takes a parent and attach flag. bind looks up arrow, field
 * and fieldLayout in that order and throws a NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obderex.mobile.obderex_android_app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ProfileLinearArrowBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  private ProfileLinearArrowBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull TextInputEditText input, @NonNull TextInputLayout inputLayout) {
    this.arrow = arrow;
    // input holds the view with ID field, and inputLayout holds the view with ID fieldLayout.
    this.input = input;
    this.inputLayout = inputLayout;
  }

  @NonNull
  public static ProfileLinearArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent supplies only layout parameters. Attaching is left to the addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.profile_linear_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileLinearArrowBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view, break out with its ID to report it.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.field;
      TextInputEditText field = rootView.findViewById(id);
      if (field == null) {
        break missingId;
      }

      id = R.id.fieldLayout;
      TextInputLayout fieldLayout = rootView.findViewById(id);
      if (fieldLayout == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for any other root type, but only after
      // all three views were found.
      return new ProfileLinearArrowBinding((LinearLayout) rootView, arrow, field, fieldLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
