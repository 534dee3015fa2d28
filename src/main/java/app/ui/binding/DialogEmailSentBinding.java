/*
 * Binds the email-sent dialog, whose root must be a CardView, and exposes its submit button.
 * Inflate builds the tree from the dialog layout, and bind checks the button and then the
 * explanation text, throwing with the missing one's resource name. The explanation text must be
 * present, but it is not stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.obderex.mobile.obderex_android_app.R;

public final class DialogEmailSentBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnSubmit;

  private DialogEmailSentBinding(@NonNull CardView rootView, @NonNull Button btnSubmit,
      @NonNull TextView textExplanation) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmailSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmailSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the layout root is returned; attaching with addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_email_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmailSentBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and reports that view's resource name.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = (Button) rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.textExplanation;
      TextView textExplanation = (TextView) rootView.findViewById(id);
      if (textExplanation == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported by name
      // before a wrong root type raises ClassCastException.
      return new DialogEmailSentBinding((CardView) rootView, btnSubmit, textExplanation);
    }
    // Example: when btnSubmit exists but textExplanation does not, id was last set to
    // R.id.textExplanation, so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
