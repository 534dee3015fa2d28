/*
 * Inflates or wraps the complete-profile screen and exposes its root and continue button. bind
 * requires six views, checked in this order: the checkbox, btnContinue, containerRemember,
 * imageVerified, termsAndConditions and textCompleteYourProfile. If any is absent, it throws a
 * NullPointerException naming the first missing one, so dropping any of them from the layout fails
 * at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obderex.mobile.obderex_android_app.R;

public final class CompleteProfileBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button continueButton;

  private CompleteProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox appCompatCheckBox, @NonNull Button continueButton,
      @NonNull ConstraintLayout containerRemember, @NonNull ImageView imageVerified,
      @NonNull TextView termsAndConditions, @NonNull TextView textCompleteYourProfile) {
    this.rootView = rootView;
    // The public continueButton field holds the view with ID btnContinue.
    this.continueButton = continueButton;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CompleteProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompleteProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout parameters without adding the
    // view. The explicit addView below then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_complete_profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompleteProfileBinding bind(@NonNull View rootView) {
    // After a break, id still holds the ID whose lookup returned null. For example, if only
    // termsAndConditions is missing, the first four lookups succeed and the message names
    // termsAndConditions.
    int id;
    // On a missing view, break out with its ID to report it.
    missingId: {
      id = R.id.appCompatCheckBox;
      AppCompatCheckBox appCompatCheckBox = rootView.findViewById(id);
      if (appCompatCheckBox == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.containerRemember;
      ConstraintLayout containerRemember = rootView.findViewById(id);
      if (containerRemember == null) {
        break missingId;
      }

      id = R.id.imageVerified;
      ImageView imageVerified = rootView.findViewById(id);
      if (imageVerified == null) {
        break missingId;
      }

      id = R.id.termsAndConditions;
      TextView termsAndConditions = rootView.findViewById(id);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = R.id.textCompleteYourProfile;
      TextView textCompleteYourProfile = rootView.findViewById(id);
      if (textCompleteYourProfile == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException when the root is any other type, but
      // only after all six views were found.
      return new CompleteProfileBinding((ConstraintLayout) rootView, appCompatCheckBox,
          btnContinue, containerRemember, imageVerified, termsAndConditions,
          textCompleteYourProfile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
