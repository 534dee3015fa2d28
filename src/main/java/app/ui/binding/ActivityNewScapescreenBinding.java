/*
 * Binds the views of the activity_new_scapescreen layout, among them a ScanQRCustomSurface camera
 * view and an exit image, under a RelativeLayout root. inflate creates the tree and calls bind.
 * bind checks six ids in order and returns the binding only if all are present; otherwise it
 * throws a NullPointerException naming the first missing id. Field names differ from layout ids:
 * backgroundScannerQRDialog becomes dialogBackground, imageExit becomes exitImage and rlScanQR
 * becomes scanQrLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obderex.mobile.obderex_android_app.R;
import com.obderex.mobile.obderex_android_app.ui.util.ScanQRCustomSurface;

public final class ActivityNewScapescreenBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogBackground;

  @NonNull
  public final ImageView surfaceBackground;

  /**
   * Filled from id camera_view; findViewById's generic result is cast to ScanQRCustomSurface on
   * assignment, so another view type under that id throws ClassCastException in bind.
   */
  @NonNull
  public final ScanQRCustomSurface cameraView;

  @NonNull
  public final ImageView exitImage;

  @NonNull
  public final RelativeLayout scanQrLayout;

  /**
   * Arguments follow bind's lookup order by position; three of them are ImageViews, so a swap
   * would compile and bind the wrong image.
   */
  private ActivityNewScapescreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dialogBackground, @NonNull ImageView surfaceBackground,
      @NonNull ScanQRCustomSurface cameraView, @NonNull TextView codeInfo,
      @NonNull ImageView exitImage, @NonNull RelativeLayout scanQrLayout) {
    this.rootView = rootView;
    this.dialogBackground = dialogBackground;
    this.surfaceBackground = surfaceBackground;
    this.cameraView = cameraView;
    this.exitImage = exitImage;
    this.scanQrLayout = scanQrLayout;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityNewScapescreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewScapescreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so bind receives the layout root; the addView below
    // attaches it when requested.
    View root = inflater.inflate(R.layout.activity_new_scapescreen, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewScapescreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = R.id.backgroundScannerQRDialog;
      ImageView backgroundScannerQRDialog = rootView.findViewById(id);
      if (backgroundScannerQRDialog == null) {
        break missingId;
      }

      id = R.id.backgroundSurface;
      ImageView backgroundSurface = rootView.findViewById(id);
      if (backgroundSurface == null) {
        break missingId;
      }

      id = R.id.camera_view;
      ScanQRCustomSurface cameraView = rootView.findViewById(id);
      if (cameraView == null) {
        break missingId;
      }

      // code_info is required like the other ids, so removing it from the layout makes bind throw.
      id = R.id.code_info;
      TextView codeInfo = rootView.findViewById(id);
      if (codeInfo == null) {
        break missingId;
      }

      id = R.id.imageExit;
      ImageView imageExit = rootView.findViewById(id);
      if (imageExit == null) {
        break missingId;
      }

      id = R.id.rlScanQR;
      RelativeLayout rlScanQR = rootView.findViewById(id);
      if (rlScanQR == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a RelativeLayout fails with
      // ClassCastException only after every id has been found.
      return new ActivityNewScapescreenBinding((RelativeLayout) rootView,
          backgroundScannerQRDialog, backgroundSurface, cameraView, codeInfo, imageExit, rlScanQR);
    }
    // id still holds the lookup that failed, because each break leaves the block right after
    // assigning it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
