/*
 * Inflates or binds the client-discovery dialog and exposes its background, close icon, go-to-site
 * button, logo and two text views. Both inflate overloads end in bind, which looks up seven ids in
 * order and also requires tvTitleDescription to exist. The first missing id stops the lookups, and
 * its resource name is put into a NullPointerException. Otherwise a holder with a private
 * RelativeLayout root is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obderex.mobile.obderex_android_app.R;

public final class DiscoverClientBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundDialogDiscover;

  /**
   * btnClose is typed as an ImageView, so the view with that id must be an ImageView or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnGoToSite;

  @NonNull
  public final ImageView ivClientLogo;

  @NonNull
  public final TextView tvClientUrl;

  @NonNull
  public final TextView tvDescription;

  private DiscoverClientBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundDialogDiscover, @NonNull ImageView btnClose,
      @NonNull Button btnGoToSite, @NonNull ImageView ivClientLogo,
      @NonNull TextView tvClientUrl, @NonNull TextView tvDescription,
      @NonNull TextView tvTitleDescription) {
    this.rootView = rootView;
    this.backgroundDialogDiscover = backgroundDialogDiscover;
    this.btnClose = btnClose;
    this.btnGoToSite = btnGoToSite;
    this.ivClientLogo = ivClientLogo;
    this.tvClientUrl = tvClientUrl;
    this.tvDescription = tvDescription;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverClientBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent only provides layout params, and the attach below
    // is done explicitly.
    View root = inflater.inflate(R.layout.activity_discover_client, parent, false);
    // A null parent here makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverClientBinding bind(@NonNull View rootView) {
    // Each failed lookup jumps past the return with id still set to that lookup, so only the first
    // missing view is reported. For example, if tvClientUrl and tvDescription are both absent, the
    // message names tvClientUrl only.
    int id;
    missingId: {
      id = R.id.backgroundDialogDiscover;
      ImageView backgroundDialogDiscover = (ImageView) rootView.findViewById(id);
      if (backgroundDialogDiscover == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = (ImageView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnGoToSite;
      Button btnGoToSite = (Button) rootView.findViewById(id);
      if (btnGoToSite == null) {
        break missingId;
      }

      id = R.id.ivClientLogo;
      ImageView ivClientLogo = (ImageView) rootView.findViewById(id);
      if (ivClientLogo == null) {
        break missingId;
      }

      id = R.id.tvClientUrl;
      TextView tvClientUrl = (TextView) rootView.findViewById(id);
      if (tvClientUrl == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitleDescription;
      TextView tvTitleDescription = (TextView) rootView.findViewById(id);
      if (tvTitleDescription == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all lookups, so a wrong root type raises
      // ClassCastException rather than the missing-id error.
      return new DiscoverClientBinding((RelativeLayout) rootView, backgroundDialogDiscover, btnClose,
          btnGoToSite, ivClientLogo, tvClientUrl, tvDescription, tvTitleDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
