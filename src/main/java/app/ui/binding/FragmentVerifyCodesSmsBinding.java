/*
 * Binds the views of the fragment_verify_codes_sms layout under a LinearLayout root: a retry
 * button, two SMS icons, a timer progress bar with its text, and the phone and not-received texts.
 * inflate creates the tree and calls bind. bind checks nine ids in order and builds the binding,
 * or throws a NullPointerException naming the first missing one. Field names differ from ids; for
 * example, tvTimerSMS feeds timerText and tvphone feeds phoneText.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obderex.mobile.obderex_android_app.R;

public final class FragmentVerifyCodesSmsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from id btnRetrySMS.
   */
  @NonNull
  public final Button btnRetrySms;

  @NonNull
  public final ImageView smsIconOk;

  @NonNull
  public final TextView notReceivedSmsCodes;

  @NonNull
  public final ProgressBar timerProgress;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView phoneText;

  /**
   * Argument names do not match ids: progressContainer receives the view with id llTextPhone, and
   * rootLayout is the root itself. Only position, in bind's order, links an argument to its view.
   */
  private FragmentVerifyCodesSmsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRetrySms, @NonNull ImageView smsIcon,
      @NonNull ImageView smsIconOk, @NonNull LinearLayout layoutNotReceivedSmsCodes,
      @NonNull LinearLayout progressContainer, @NonNull LinearLayout rootLayout,
      @NonNull TextView notReceivedSmsCodes, @NonNull ProgressBar timerProgress,
      @NonNull TextView timerText, @NonNull TextView phoneText) {
    this.rootView = rootView;
    this.btnRetrySms = btnRetrySms;
    this.smsIconOk = smsIconOk;
    this.notReceivedSmsCodes = notReceivedSmsCodes;
    this.timerProgress = timerProgress;
    this.timerText = timerText;
    this.phoneText = phoneText;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyCodesSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyCodesSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params and bind gets the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_verify_codes_sms, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyCodesSmsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = R.id.btnRetrySMS;
      Button btnRetrySMS = rootView.findViewById(id);
      if (btnRetrySMS == null) {
        break missingId;
      }

      // ivSMSIcon and ivSmsIconOk are distinct ids despite the similar names; the smsIconOk field
      // comes from the second one.
      id = R.id.ivSMSIcon;
      ImageView ivSMSIcon = rootView.findViewById(id);
      if (ivSMSIcon == null) {
        break missingId;
      }

      id = R.id.ivSmsIconOk;
      ImageView ivSmsIconOk = rootView.findViewById(id);
      if (ivSmsIconOk == null) {
        break missingId;
      }

      id = R.id.layoutNotReceivedSMSCodes;
      LinearLayout layoutNotReceivedSMSCodes = rootView.findViewById(id);
      if (layoutNotReceivedSMSCodes == null) {
        break missingId;
      }

      id = R.id.llTextPhone;
      LinearLayout llTextPhone = rootView.findViewById(id);
      if (llTextPhone == null) {
        break missingId;
      }

      // The root is cast here, between lookups. With a root that is not a LinearLayout, the first
      // five lookups still run, and then a ClassCastException is thrown instead of the missing-id
      // error.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.notReceivedSMSCodes;
      TextView notReceivedSMSCodes = rootView.findViewById(id);
      if (notReceivedSMSCodes == null) {
        break missingId;
      }

      id = R.id.progressTimerSMS;
      ProgressBar progressTimerSMS = rootView.findViewById(id);
      if (progressTimerSMS == null) {
        break missingId;
      }

      id = R.id.tvTimerSMS;
      TextView tvTimerSMS = rootView.findViewById(id);
      if (tvTimerSMS == null) {
        break missingId;
      }

      // The id is all lower case (tvphone) and feeds the phoneText field.
      id = R.id.tvphone;
      TextView tvphone = rootView.findViewById(id);
      if (tvphone == null) {
        break missingId;
      }

      return new FragmentVerifyCodesSmsBinding((LinearLayout) rootView, btnRetrySMS, ivSMSIcon,
          ivSmsIconOk, layoutNotReceivedSMSCodes, llTextPhone, rootLayout, notReceivedSMSCodes,
          progressTimerSMS, tvTimerSMS, tvphone);
    }
    // id still names the first lookup that returned null; later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
