/*
 * Wraps the activity_enrollment_home layout in typed view fields. Both inflate overloads create
 * the tree, attach it to parent only when asked, and hand the root to bind. bind checks eleven ids
 * in order, and the first null lookup ends in a NullPointerException naming that id. Only btnBelp,
 * btnCreate, btnLogin and the root are stored; the other eight lookups only gate construction.
 * btnBelp is typed as a LinearLayout and btnLogin as a TextView, so click and text code must use
 * those types.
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

import com.obderex.mobile.obderex_android_app.R;

public final class EnrollmentHomeBinding {
  private final RelativeLayout rootView;

  public final LinearLayout btnBelp;

  public final Button btnCreate;

  public final TextView btnLogin;

  /**
   * Eight of the parameters are never stored. They exist so that bind can only build a binding
   * after confirming those views are present.
   */
  private EnrollmentHomeBinding(RelativeLayout rootView, LinearLayout btnBelp, Button btnCreate,
      TextView btnLogin, RelativeLayout enrollmentHomeLayout, ImageView ivHelp, ImageView ivbio,
      RelativeLayout layoutBfy, RelativeLayout rlHelp, TextView tvFirst, TextView tvSecond,
      TextView tvThird) {
    this.rootView = rootView;
    this.btnBelp = btnBelp;
    this.btnCreate = btnCreate;
    this.btnLogin = btnLogin;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static EnrollmentHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EnrollmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false is passed so the inflater returns the layout root itself. Attachment happens
    // separately through addView, which throws NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.activity_enrollment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EnrollmentHomeBinding bind(View rootView) {
    int id;
    // Each lookup first writes its id into id, so the code after the block can report exactly
    // which view was missing.
    missingId: {
      id = R.id.btnBelp;
      LinearLayout btnBelp = (LinearLayout) rootView.findViewById(id);
      if (btnBelp == null) {
        break missingId;
      }

      id = R.id.btnCreate;
      Button btnCreate = (Button) rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      TextView btnLogin = (TextView) rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      // Also required even though no field keeps it. Removing it from the layout makes every bind
      // fail.
      id = R.id.enrollmentHomeLayout;
      RelativeLayout enrollmentHomeLayout = (RelativeLayout) rootView.findViewById(id);
      if (enrollmentHomeLayout == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      ImageView ivHelp = (ImageView) rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.ivbio;
      ImageView ivbio = (ImageView) rootView.findViewById(id);
      if (ivbio == null) {
        break missingId;
      }

      id = R.id.layoutBfy;
      RelativeLayout layoutBfy = (RelativeLayout) rootView.findViewById(id);
      if (layoutBfy == null) {
        break missingId;
      }

      id = R.id.rlHelp;
      RelativeLayout rlHelp = (RelativeLayout) rootView.findViewById(id);
      if (rlHelp == null) {
        break missingId;
      }

      id = R.id.tvFirst;
      TextView tvFirst = (TextView) rootView.findViewById(id);
      if (tvFirst == null) {
        break missingId;
      }

      id = R.id.tvSecond;
      TextView tvSecond = (TextView) rootView.findViewById(id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tvThird;
      TextView tvThird = (TextView) rootView.findViewById(id);
      if (tvThird == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds. A layout root that is not a
      // RelativeLayout throws ClassCastException here.
      return new EnrollmentHomeBinding((RelativeLayout) rootView, btnBelp, btnCreate, btnLogin,
          enrollmentHomeLayout, ivHelp, ivbio, layoutBfy, rlHelp, tvFirst, tvSecond, tvThird);
    }
    // Only reachable by break. getResourceName converts the failing integer id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
