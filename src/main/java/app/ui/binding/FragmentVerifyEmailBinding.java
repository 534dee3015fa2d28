/*
 * Binds the views of the fragment_verify_email layout under a RelativeLayout root and exposes the
 * added-email button and the email text. inflate builds the tree and calls bind. bind checks seven
 * ids in order and either constructs the binding or throws a NullPointerException naming the first
 * id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obderex.mobile.obderex_android_app.R;

public final class FragmentVerifyEmailBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from id btnEmailAdded.
   */
  @NonNull
  public final Button emailAddedButton;

  /**
   * Filled from id tvEmail; tvEmailSentToInfo is a separate view.
   */
  @NonNull
  public final TextView emailText;

  /**
   * tvInfoEmail arrives as textConfirm and tvInfoEmailDescription as textEmail, so only the
   * position in bind's call links an argument to its view.
   */
  private FragmentVerifyEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull Button emailAddedButton, @NonNull ImageView ivEmailIcon,
      @NonNull LinearLayout verifyEmailInfoLayout, @NonNull TextView emailText,
      @NonNull TextView tvEmailSentToInfo, @NonNull TextView textConfirm,
      @NonNull TextView textEmail) {
    this.rootView = rootView;
    this.emailAddedButton = emailAddedButton;
    this.emailText = emailText;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here, and attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_verify_email, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyEmailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = R.id.btnEmailAdded;
      Button btnEmailAdded = rootView.findViewById(id);
      if (btnEmailAdded == null) {
        break missingId;
      }

      id = R.id.ivEmailIcon;
      ImageView ivEmailIcon = rootView.findViewById(id);
      if (ivEmailIcon == null) {
        break missingId;
      }

      // Despite the rl prefix, this id is read as a LinearLayout; any other view type there makes
      // the assignment throw ClassCastException.
      id = R.id.rlVerifyEmailInfo;
      LinearLayout rlVerifyEmailInfo = rootView.findViewById(id);
      if (rlVerifyEmailInfo == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvEmailSentToInfo;
      TextView tvEmailSentToInfo = rootView.findViewById(id);
      if (tvEmailSentToInfo == null) {
        break missingId;
      }

      id = R.id.tvInfoEmail;
      TextView tvInfoEmail = rootView.findViewById(id);
      if (tvInfoEmail == null) {
        break missingId;
      }

      id = R.id.tvInfoEmailDescription;
      TextView tvInfoEmailDescription = rootView.findViewById(id);
      if (tvInfoEmailDescription == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after all seven lookups succeed.
      return new FragmentVerifyEmailBinding((RelativeLayout) rootView, btnEmailAdded, ivEmailIcon,
          rlVerifyEmailInfo, tvEmail, tvEmailSentToInfo, tvInfoEmail, tvInfoEmailDescription);
    }
    // Reached only by a break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
