/*
 * Wraps the email-list layout: a swipe-to-refresh list, a loading indicator, add and edit controls
 * and a help area. Inflate creates the tree from the layout, and bind resolves twelve child ids in
 * a set order before building the object, throwing with the resource name of the first one that is
 * absent. Seven views are kept as public final fields beside the private root. The help image,
 * help container, explanation text, toolbar and title must exist for bind to succeed, but they are
 * not stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obderex.mobile.obderex_android_app.R;

public final class ActivityEmailsBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under id btn_add_email; it is a LinearLayout, not a Button.
   */
  @NonNull
  public final LinearLayout btnAddEmail;

  @NonNull
  public final LinearLayout btnBelp;

  /**
   * Filled from the view with id progressEmails, so the field name and the layout id differ.
   */
  @NonNull
  public final ProgressBar emailsRecyclerLoading;

  @NonNull
  public final RecyclerView rvEmails;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textAddNewEmail;

  @NonNull
  public final TextView textEdit;

  /**
   * Parameters follow bind's lookup order with the root in front. Several share the TextView or
   * LinearLayout type, so swapping two of them would still compile but would store the wrong view.
   */
  private ActivityEmailsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnAddEmail,
      @NonNull LinearLayout btnBelp, @NonNull ImageView ivHelp,
      @NonNull ProgressBar emailsRecyclerLoading, @NonNull RelativeLayout rlHelp,
      @NonNull RecyclerView rvEmails, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView textAddNewEmail, @NonNull TextView textEdit, @NonNull TextView textExplain,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnAddEmail = btnAddEmail;
    this.btnBelp = btnBelp;
    this.emailsRecyclerLoading = emailsRecyclerLoading;
    this.rvEmails = rvEmails;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textAddNewEmail = textAddNewEmail;
    this.textEdit = textEdit;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root rather than the parent; attaching, when
    // asked for, is done with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_emails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailsBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and reports that view's resource name.
    int id;
    missingId: {
      id = R.id.btn_add_email;
      LinearLayout btnAddEmail = (LinearLayout) rootView.findViewById(id);
      if (btnAddEmail == null) {
        break missingId;
      }

      id = R.id.btnBelp;
      LinearLayout btnBelp = (LinearLayout) rootView.findViewById(id);
      if (btnBelp == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      ImageView ivHelp = (ImageView) rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      // The id here is progressEmails, yet the local and the field are named
      // emailsRecyclerLoading; keep both sides in step when renaming.
      id = R.id.progressEmails;
      ProgressBar emailsRecyclerLoading = (ProgressBar) rootView.findViewById(id);
      if (emailsRecyclerLoading == null) {
        break missingId;
      }

      id = R.id.rlHelp;
      RelativeLayout rlHelp = (RelativeLayout) rootView.findViewById(id);
      if (rlHelp == null) {
        break missingId;
      }

      id = R.id.rvEmails;
      RecyclerView rvEmails = (RecyclerView) rootView.findViewById(id);
      if (rvEmails == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textAddNewEmail;
      TextView textAddNewEmail = (TextView) rootView.findViewById(id);
      if (textAddNewEmail == null) {
        break missingId;
      }

      id = R.id.textEdit;
      TextView textEdit = (TextView) rootView.findViewById(id);
      if (textEdit == null) {
        break missingId;
      }

      id = R.id.textExplain;
      TextView textExplain = (TextView) rootView.findViewById(id);
      if (textExplain == null) {
        break missingId;
      }

      // The toolbar and its title are checked last, so a layout missing both reports toolbar, the
      // first one reached.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityEmailsBinding((RelativeLayout) rootView, btnAddEmail, btnBelp, ivHelp,
          emailsRecyclerLoading, rlHelp, rvEmails, swipeRefreshLayout, textAddNewEmail, textEdit,
          textExplain, toolbar, toolbarTitle);
    }
    // Example: a layout missing only toolbar_title passes the first eleven checks and leaves at
    // the last, so the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
