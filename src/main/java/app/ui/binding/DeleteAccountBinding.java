/*
 * Inflates or binds the account-deletion screen and exposes the help row, the delete and close
 * buttons and the text input. bind requires ten child ids in a fixed order, so the layout must
 * also contain ivHelp, rlHelp, the three text views and underlineView. Any miss stops the lookups
 * and throws a NullPointerException naming that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obderex.mobile.obderex_android_app.R;

public final class DeleteAccountBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnBelp;

  @NonNull
  public final Button btnDeleteAccount;

  @NonNull
  public final EditText editTextInputUser;

  /**
   * imageClose is typed as a Button, so the view with that id must be a Button or a subclass, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final Button imageClose;

  private DeleteAccountBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnBelp,
      @NonNull Button btnDeleteAccount, @NonNull EditText editTextInputUser,
      @NonNull Button imageClose, @NonNull ImageView ivHelp, @NonNull RelativeLayout rlHelp,
      @NonNull TextView titleDeleteAccount, @NonNull TextView tvMessage,
      @NonNull TextView tvMessageVerify, @NonNull View underlineView) {
    this.rootView = rootView;
    this.btnBelp = btnBelp;
    this.btnDeleteAccount = btnDeleteAccount;
    this.editTextInputUser = editTextInputUser;
    this.imageClose = imageClose;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A supplied parent only shapes the root's layout params,
    // and attaching is done below only on request.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteAccountBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. Breaking out of the labeled block leaves id set to the
    // missing view's id, which getResourceName turns into its package:type/entry name for the
    // message.
    int id;
    missingId: {
      id = R.id.btnBelp;
      LinearLayout btnBelp = (LinearLayout) rootView.findViewById(id);
      if (btnBelp == null) {
        break missingId;
      }

      id = R.id.btnDeleteAccount;
      Button btnDeleteAccount = (Button) rootView.findViewById(id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.editTextInputUser;
      EditText editTextInputUser = (EditText) rootView.findViewById(id);
      if (editTextInputUser == null) {
        break missingId;
      }

      id = R.id.imageClose;
      Button imageClose = (Button) rootView.findViewById(id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      ImageView ivHelp = (ImageView) rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.rlHelp;
      RelativeLayout rlHelp = (RelativeLayout) rootView.findViewById(id);
      if (rlHelp == null) {
        break missingId;
      }

      id = R.id.titleDeleteAccount;
      TextView titleDeleteAccount = (TextView) rootView.findViewById(id);
      if (titleDeleteAccount == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageVerify;
      TextView tvMessageVerify = (TextView) rootView.findViewById(id);
      if (tvMessageVerify == null) {
        break missingId;
      }

      id = R.id.underlineView;
      // underlineView is fetched as a plain View, so any view type with that id satisfies bind.
      View underlineView = rootView.findViewById(id);
      if (underlineView == null) {
        break missingId;
      }

      return new DeleteAccountBinding((RelativeLayout) rootView, btnBelp, btnDeleteAccount,
          editTextInputUser, imageClose, ivHelp, rlHelp, titleDeleteAccount, tvMessage,
          tvMessageVerify, underlineView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
