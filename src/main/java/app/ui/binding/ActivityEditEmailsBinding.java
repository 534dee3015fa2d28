/*
 * Gives typed access to the add button and the email list of the edit-emails layout. Inflate
 * builds the tree and passes its root to bind, which checks five child ids in order and throws on
 * the first absent one, naming it. The root must be a RelativeLayout; it is cast only after every
 * lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.obderex.mobile.obderex_android_app.R;

public final class ActivityEditEmailsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnEmailAdded;

  @NonNull
  public final RecyclerView rvEmails;

  private ActivityEditEmailsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnEmailAdded, @NonNull RecyclerView rvEmails, @NonNull Toolbar toolbar,
      @NonNull TextView textView, @NonNull TextView tvInfoDefault) {
    this.rootView = rootView;
    this.btnEmailAdded = btnEmailAdded;
    this.rvEmails = rvEmails;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditEmailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditEmailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root even when a parent is
    // given; the parent, if any, only supplies layout params. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_edit_emails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditEmailsBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and reports that view's resource name.
    int id;
    missingId: {
      id = R.id.btnEmailAdded;
      Button btnEmailAdded = (Button) rootView.findViewById(id);
      if (btnEmailAdded == null) {
        break missingId;
      }

      id = R.id.rvEmails;
      RecyclerView rvEmails = (RecyclerView) rootView.findViewById(id);
      if (rvEmails == null) {
        break missingId;
      }

      // The toolbar, its title and tvInfoDefault must all exist for bind to succeed, even though
      // no field keeps them.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvInfoDefault;
      TextView tvInfoDefault = (TextView) rootView.findViewById(id);
      if (tvInfoDefault == null) {
        break missingId;
      }

      // Every child is found before the root is cast, so a missing child is reported by name
      // before a wrong root type can raise ClassCastException.
      return new ActivityEditEmailsBinding((RelativeLayout) rootView, btnEmailAdded, rvEmails,
          toolbar, textView, tvInfoDefault);
    }
    // Example: if rvEmails is missing, id was set to R.id.rvEmails just before the failed lookup,
    // so the message names rvEmails and not btnEmailAdded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
