/*
 * Inflates or wraps a reusable input row made of an icon and a Material text field inside a text
 * input layout, whose root must be a LinearLayout. Its only inflate takes an explicit parent and
 * attach flag, which suits adding rows into a container. bind looks up field, fieldLayout and icon
 * in that order and throws a NullPointerException naming the first one absent.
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

public final class ProfileEditTextBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  private ProfileEditTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText input, @NonNull TextInputLayout inputLayout,
      @NonNull ImageView icon) {
    // input holds the view with ID field, and inputLayout holds the view with ID fieldLayout.
    this.input = input;
    this.inputLayout = inputLayout;
    this.icon = icon;
  }

  @NonNull
  public static ProfileEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it after
    // inflation. Passing false here means parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.profile_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditTextBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view, break out with its ID to report it.
    missingId: {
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

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for any other root type.
      return new ProfileEditTextBinding((LinearLayout) rootView, field, fieldLayout, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
