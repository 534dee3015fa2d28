/*
 * Binds the circular fingerprint dialog: a background image, accept and cancel buttons,
 * description texts, a logo and a verified-domain area. Inflate creates the tree, and bind looks
 * up thirteen ids in a fixed order, stopping at the first absent one and throwing with its
 * resource name. Eight views are kept, along with the RelativeLayout root. The header, domain
 * image, parent verified layout, button row and domain text must exist for bind to succeed, but
 * they are not stored.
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

public final class DialogFingerprintCircleBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundBiometricDialog;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button cancel;

  /**
   * Bound from the id fingerprint_description.
   */
  @NonNull
  public final TextView fingerprintDescription;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final LinearLayout layoutVerified;

  @NonNull
  public final TextView textLogo;

  @NonNull
  public final TextView urlDescription;

  /**
   * Parameters follow bind's lookup order with the root in front. Several share the ImageView,
   * TextView, RelativeLayout or LinearLayout type, so a swapped pair would still compile but would
   * store the wrong view.
   */
  private DialogFingerprintCircleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundBiometricDialog, @NonNull Button btnAccept,
      @NonNull Button cancel, @NonNull TextView fingerprintDescription,
      @NonNull RelativeLayout headerFingerprint, @NonNull ImageView imageDomainVerified,
      @NonNull ImageView imageLogo, @NonNull RelativeLayout layoutParentVerified,
      @NonNull LinearLayout layoutVerified, @NonNull LinearLayout rlButtons,
      @NonNull TextView textDomainVerified, @NonNull TextView textLogo,
      @NonNull TextView urlDescription) {
    this.rootView = rootView;
    this.backgroundBiometricDialog = backgroundBiometricDialog;
    this.btnAccept = btnAccept;
    this.cancel = cancel;
    this.fingerprintDescription = fingerprintDescription;
    this.imageLogo = imageLogo;
    this.layoutVerified = layoutVerified;
    this.textLogo = textLogo;
    this.urlDescription = urlDescription;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFingerprintCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFingerprintCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the view handed to bind is the layout root; addView attaches it
    // afterwards when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fingerprint_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFingerprintCircleBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and reports that view's resource name.
    int id;
    missingId: {
      id = R.id.backgroundBiometricDialog;
      ImageView backgroundBiometricDialog = (ImageView) rootView.findViewById(id);
      if (backgroundBiometricDialog == null) {
        break missingId;
      }

      id = R.id.btnAccept;
      Button btnAccept = (Button) rootView.findViewById(id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = (Button) rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      // This id uses underscores, unlike its neighbours; the lookup and the layout must keep the
      // same spelling, or bind stops here.
      id = R.id.fingerprint_description;
      TextView fingerprintDescription = (TextView) rootView.findViewById(id);
      if (fingerprintDescription == null) {
        break missingId;
      }

      id = R.id.headerFingerprint;
      RelativeLayout headerFingerprint = (RelativeLayout) rootView.findViewById(id);
      if (headerFingerprint == null) {
        break missingId;
      }

      id = R.id.imageDomainVerified;
      ImageView imageDomainVerified = (ImageView) rootView.findViewById(id);
      if (imageDomainVerified == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = (ImageView) rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layoutParentVerified;
      RelativeLayout layoutParentVerified = (RelativeLayout) rootView.findViewById(id);
      if (layoutParentVerified == null) {
        break missingId;
      }

      id = R.id.layoutVerified;
      LinearLayout layoutVerified = (LinearLayout) rootView.findViewById(id);
      if (layoutVerified == null) {
        break missingId;
      }

      // rlButtons is expected to be a LinearLayout; any other type under this id throws
      // ClassCastException rather than the missing-view error.
      id = R.id.rlButtons;
      LinearLayout rlButtons = (LinearLayout) rootView.findViewById(id);
      if (rlButtons == null) {
        break missingId;
      }

      id = R.id.textDomainVerified;
      TextView textDomainVerified = (TextView) rootView.findViewById(id);
      if (textDomainVerified == null) {
        break missingId;
      }

      id = R.id.textLogo;
      TextView textLogo = (TextView) rootView.findViewById(id);
      if (textLogo == null) {
        break missingId;
      }

      id = R.id.urlDescription;
      TextView urlDescription = (TextView) rootView.findViewById(id);
      if (urlDescription == null) {
        break missingId;
      }

      // The root is cast only after all thirteen lookups succeed, so any missing child is reported
      // before a wrong root type.
      return new DialogFingerprintCircleBinding((RelativeLayout) rootView,
          backgroundBiometricDialog, btnAccept, cancel, fingerprintDescription, headerFingerprint,
          imageDomainVerified, imageLogo, layoutParentVerified, layoutVerified, rlButtons,
          textDomainVerified, textLogo, urlDescription);
    }
    // Example: a layout lacking only urlDescription passes twelve checks and leaves at the last,
    // so the message ends with urlDescription's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
