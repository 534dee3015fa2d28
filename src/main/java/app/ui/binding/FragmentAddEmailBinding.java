/*
 * Wraps the fragment_add_email layout over a RelativeLayout root. Both inflate overloads create
 * the tree, attach it to parent only on request, and call bind. bind checks four ids in order and
 * throws NullPointerException naming the first absent one. Only the send button and the email
 * input are kept as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obderex.mobile.obderex_android_app.R;
import com.obderex.mobile.obderex_android_app.ui.components.EnrollmentEditText;

public final class FragmentAddEmailBinding {
  private final RelativeLayout rootView;

  public final Button btnSendEmail;

  public final EnrollmentEditText emailInput;

  /**
   * tvInfoDescription and tvInfoTitle are required by bind but not stored.
   */
  private FragmentAddEmailBinding(RelativeLayout rootView, Button btnSendEmail,
      EnrollmentEditText emailInput, TextView tvInfoDescription, TextView tvInfoTitle) {
    this.rootView = rootView;
    this.btnSendEmail = btnSendEmail;
    this.emailInput = emailInput;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentAddEmailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAddEmailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets false, so it returns the layout root and attaching is done by addView.
    View root = inflater.inflate(R.layout.fragment_add_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAddEmailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnSendEmail;
      Button btnSendEmail = (Button) rootView.findViewById(id);
      if (btnSendEmail == null) {
        break missingId;
      }

      // The emailInput field is read from id email and cast to the app's EnrollmentEditText. A
      // plain EditText at that id would throw ClassCastException.
      id = R.id.email;
      EnrollmentEditText emailInput = (EnrollmentEditText) rootView.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.tvInfoDescription;
      TextView tvInfoDescription = (TextView) rootView.findViewById(id);
      if (tvInfoDescription == null) {
        break missingId;
      }

      id = R.id.tvInfoTitle;
      TextView tvInfoTitle = (TextView) rootView.findViewById(id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      // The root cast runs after all four lookups pass. Any root other than a RelativeLayout
      // throws ClassCastException.
      return new FragmentAddEmailBinding((RelativeLayout) rootView, btnSendEmail, emailInput,
          tvInfoDescription, tvInfoTitle);
    }
    // Only reachable by break, with id holding the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
