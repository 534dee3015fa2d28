/*
 * Wraps the views of the activity_my_place_detail layout in one object with typed final fields, so
 * callers reach each view without doing their own lookups. A caller either uses an inflate
 * overload, which creates the tree and hands its root to bind, or calls bind on a root it already
 * has. bind looks up twelve ids in a fixed order under the root and builds the binding only when
 * every one is found. Otherwise it throws a NullPointerException naming the first missing id. Once
 * built, the fields never change.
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

public final class ActivityMyPlaceDetailBinding {
  /**
   * Root of the bound tree; the layout's top element must be a RelativeLayout, because bind casts
   * the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the view with id backgroundDialogMyPlacesDetail; several field names differ from
   * their layout ids, so map them through bind.
   */
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout domainVerifiedLayout;

  @NonNull
  public final Button revokeAccessButton;

  @NonNull
  public final TextView logoText;

  @NonNull
  public final TextView urlDescription;

  /**
   * Arguments are matched by position in the same order bind looks them up, and several share a
   * type, so swapping two of them would still compile but point a field at the wrong view.
   */
  private ActivityMyPlaceDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull TextView description,
      @NonNull RelativeLayout headerFingerprint, @NonNull ImageView closeImage,
      @NonNull ImageView logoImage, @NonNull LinearLayout domainVerifiedLayout,
      @NonNull RelativeLayout parentDomainVerifiedLayout, @NonNull Button revokeAccessButton,
      @NonNull TextView logoText, @NonNull TextView terms, @NonNull TextView titleDescription,
      @NonNull TextView urlDescription) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.description = description;
    this.closeImage = closeImage;
    this.logoImage = logoImage;
    this.domainVerifiedLayout = domainVerifiedLayout;
    this.revokeAccessButton = revokeAccessButton;
    this.logoText = logoText;
    this.urlDescription = urlDescription;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPlaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached;
    // the caller places it afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPlaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching is wanted, so inflate returns the
    // layout's own root rather than the parent; parent, if given, only supplies layout params
    // here.
    View root = inflater.inflate(R.layout.activity_my_place_detail, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPlaceDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // The labeled block gives every failed lookup one exit: a break skips the return and lands on
    // the throw below, with id still holding the id that failed.
    missingId: {
      // Lookups run in this order and stop at the first miss; for example, if imageClose is
      // absent, the first three lookups pass, id becomes R.id.imageClose, and the error names
      // imageClose even if later ids are missing too.
      id = R.id.backgroundDialogMyPlacesDetail;
      ImageView backgroundDialogMyPlacesDetail = rootView.findViewById(id);
      if (backgroundDialogMyPlacesDetail == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.headerFingerprint;
      RelativeLayout headerFingerprint = rootView.findViewById(id);
      if (headerFingerprint == null) {
        break missingId;
      }

      id = R.id.imageClose;
      ImageView imageClose = rootView.findViewById(id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.llDomainVerified;
      LinearLayout llDomainVerified = rootView.findViewById(id);
      if (llDomainVerified == null) {
        break missingId;
      }

      id = R.id.llParentDomainVerified;
      RelativeLayout llParentDomainVerified = rootView.findViewById(id);
      if (llParentDomainVerified == null) {
        break missingId;
      }

      id = R.id.revokeAccessButton;
      Button revokeAccessButton = rootView.findViewById(id);
      if (revokeAccessButton == null) {
        break missingId;
      }

      id = R.id.textLogo;
      TextView textLogo = rootView.findViewById(id);
      if (textLogo == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = rootView.findViewById(id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvTitleDescription;
      TextView tvTitleDescription = rootView.findViewById(id);
      if (tvTitleDescription == null) {
        break missingId;
      }

      id = R.id.urlDescription;
      TextView urlDescription = rootView.findViewById(id);
      if (urlDescription == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed, so a root that is not a
      // RelativeLayout fails here with ClassCastException.
      return new ActivityMyPlaceDetailBinding((RelativeLayout) rootView,
          backgroundDialogMyPlacesDetail, description, headerFingerprint, imageClose, imageLogo,
          llDomainVerified, llParentDomainVerified, revokeAccessButton, textLogo, tvTerms,
          tvTitleDescription, urlDescription);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
