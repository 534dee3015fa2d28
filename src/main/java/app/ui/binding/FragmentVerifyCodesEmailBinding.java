/*
 * Gives typed access to the fragment_verify_codes_email layout, whose root is a ScrollView. It
 * exposes the retry button, the email text, two email icons, the not-received text, and a timer
 * with its progress bar. bind checks eight IDs in order and uses the root itself for
 * scrollVerifyCodesEmail. A missing ID ends in a NullPointerException naming it. Otherwise the
 * private constructor keeps seven views as fields alongside the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obderex.mobile.obderex_android_app.R;

/**
 * All fields are final and set only by the private constructor that bind calls.
 */
public final class FragmentVerifyCodesEmailBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnRetryEmail;

  @NonNull
  public final TextView emailValue;

  @NonNull
  public final ImageView ivEmailIcon;

  @NonNull
  public final ImageView ivEmailIconOk;

  @NonNull
  public final TextView notReceivedCodes;

  @NonNull
  public final ProgressBar progressTimer;

  @NonNull
  public final TextView tvTimer;

  /**
   * layoutNotReceivedCodes, llTextEmail and scrollVerifyCodesEmail are passed in without being
   * stored. scrollVerifyCodesEmail is the same view as rootView.
   */
  private FragmentVerifyCodesEmailBinding(@NonNull ScrollView rootView,
      @NonNull Button btnRetryEmail, @NonNull TextView emailValue, @NonNull ImageView ivEmailIcon,
      @NonNull ImageView ivEmailIconOk, @NonNull LinearLayout layoutNotReceivedCodes,
      @NonNull LinearLayout llTextEmail, @NonNull ScrollView scrollVerifyCodesEmail,
      @NonNull TextView notReceivedCodes, @NonNull ProgressBar progressTimer,
      @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.btnRetryEmail = btnRetryEmail;
    this.emailValue = emailValue;
    this.ivEmailIcon = ivEmailIcon;
    this.ivEmailIconOk = ivEmailIconOk;
    this.notReceivedCodes = notReceivedCodes;
    this.progressTimer = progressTimer;
    this.tvTimer = tvTimer;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyCodesEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyCodesEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the ScrollView root that bind expects.
    View root = inflater.inflate(R.layout.fragment_verify_codes_email, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyCodesEmailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves id set to the ID that failed, and only a full pass reaches the return
    // inside this block.
    missingId: {
      id = R.id.btnRetryEmail;
      Button btnRetryEmail = rootView.findViewById(id);
      if (btnRetryEmail == null) {
        break missingId;
      }

      id = R.id.emailValue;
      TextView emailValue = rootView.findViewById(id);
      if (emailValue == null) {
        break missingId;
      }

      id = R.id.ivEmailIcon;
      ImageView ivEmailIcon = rootView.findViewById(id);
      if (ivEmailIcon == null) {
        break missingId;
      }

      id = R.id.ivEmailIconOk;
      ImageView ivEmailIconOk = rootView.findViewById(id);
      if (ivEmailIconOk == null) {
        break missingId;
      }

      id = R.id.layoutNotReceivedCodes;
      LinearLayout layoutNotReceivedCodes = rootView.findViewById(id);
      if (layoutNotReceivedCodes == null) {
        break missingId;
      }

      id = R.id.llTextEmail;
      LinearLayout llTextEmail = rootView.findViewById(id);
      if (llTextEmail == null) {
        break missingId;
      }

      // Takes the root directly without a lookup and without updating id, so a later failure still
      // reports its own ID. A root that is not a ScrollView throws ClassCastException here.
      ScrollView scrollVerifyCodesEmail = (ScrollView) rootView;

      id = R.id.notReceivedCodes;
      TextView notReceivedCodes = rootView.findViewById(id);
      if (notReceivedCodes == null) {
        break missingId;
      }

      id = R.id.progressTimer;
      ProgressBar progressTimer = rootView.findViewById(id);
      if (progressTimer == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      // scrollVerifyCodesEmail is passed twice, as the root and as its own parameter, so both
      // refer to the same view.
      return new FragmentVerifyCodesEmailBinding(scrollVerifyCodesEmail, btnRetryEmail, emailValue,
          ivEmailIcon, ivEmailIconOk, layoutNotReceivedCodes, llTextEmail, scrollVerifyCodesEmail,
          notReceivedCodes, progressTimer, tvTimer);
    }
    // Turns the failed numeric ID into its package:id/name form; for example, a missing tvTimer
    // yields a message ending in id/tvTimer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
