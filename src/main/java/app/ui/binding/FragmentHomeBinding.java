/*
 * Gives typed access to the fragment_home layout, whose root is a ConstraintLayout. It exposes the
 * QR camera surface, three cards, the greeting text, the profile image, a progress view and a
 * RecyclerView. bind checks eleven IDs in order and throws a NullPointerException naming the first
 * absent one. Otherwise it passes the views to the private constructor, which keeps eight as
 * fields. Both inflate overloads end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obderex.mobile.obderex_android_app.R;
import com.obderex.mobile.obderex_android_app.ui.util.ScanQRCustomSurface;
import com.skydoves.progressview.ProgressView;

/**
 * Holds only final view references, and only bind creates instances.
 */
public final class FragmentHomeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the ID camera_view, so the field name and the layout ID differ.
   */
  @NonNull
  public final ScanQRCustomSurface cameraView;

  @NonNull
  public final CardView cvProfile;

  @NonNull
  public final CardView cvQR;

  @NonNull
  public final CardView cvScan;

  @NonNull
  public final TextView helloMessage;

  @NonNull
  public final ImageView profileImage;

  /**
   * Bound to the ID progressView1, not progressView.
   */
  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final RecyclerView recycler;

  /**
   * bioScroll, headerHome and profileLink must exist for bind to succeed, but no field exposes
   * them.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView bioScroll, @NonNull ScanQRCustomSurface cameraView,
      @NonNull CardView cvProfile, @NonNull CardView cvQR, @NonNull CardView cvScan,
      @NonNull ConstraintLayout headerHome, @NonNull TextView helloMessage,
      @NonNull ImageView profileImage, @NonNull TextView profileLink,
      @NonNull ProgressView progressView, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.cvProfile = cvProfile;
    this.cvQR = cvQR;
    this.cvScan = cvScan;
    this.helloMessage = helloMessage;
    this.profileImage = profileImage;
    this.progressView = progressView;
    this.recycler = recycler;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that bind receives the layout's own ConstraintLayout
    // root rather than parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A null from any lookup breaks out with id still set to that lookup's ID; the code after the
    // block runs only on such a failure.
    missingId: {
      id = R.id.bioScroll;
      ScrollView bioScroll = rootView.findViewById(id);
      if (bioScroll == null) {
        break missingId;
      }

      id = R.id.camera_view;
      // Assigning the generic findViewById result to ScanQRCustomSurface throws ClassCastException
      // if the view with this ID is of another class.
      ScanQRCustomSurface cameraView = rootView.findViewById(id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.cvProfile;
      CardView cvProfile = rootView.findViewById(id);
      if (cvProfile == null) {
        break missingId;
      }

      id = R.id.cvQR;
      CardView cvQR = rootView.findViewById(id);
      if (cvQR == null) {
        break missingId;
      }

      id = R.id.cvScan;
      CardView cvScan = rootView.findViewById(id);
      if (cvScan == null) {
        break missingId;
      }

      id = R.id.headerHome;
      ConstraintLayout headerHome = rootView.findViewById(id);
      if (headerHome == null) {
        break missingId;
      }

      id = R.id.helloMessage;
      TextView helloMessage = rootView.findViewById(id);
      if (helloMessage == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profileLink;
      TextView profileLink = rootView.findViewById(id);
      if (profileLink == null) {
        break missingId;
      }

      id = R.id.progressView1;
      ProgressView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // The root cast is the only check on the root's type; a root that is not a ConstraintLayout
      // fails here.
      return new FragmentHomeBinding((ConstraintLayout) rootView, bioScroll, cameraView, cvProfile,
          cvQR, cvScan, headerHome, helloMessage, profileImage, profileLink, progressView, recycler);
    }
    // Resolves the failed ID to its package:id/name form; for example, a missing list gives a
    // message ending in id/recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
