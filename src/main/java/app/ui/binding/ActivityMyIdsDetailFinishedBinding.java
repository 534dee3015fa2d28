/*
 * Gives typed access to the activity_my_ids_detail_finished layout. inflate creates the tree and
 * defers to bind, which checks four IDs in order. Two of those views, layoutIdsDetail and
 * toolbar_my_ids, are wrapped in their own nested bindings. A missing ID ends in a
 * NullPointerException naming it. Otherwise the private constructor keeps the root, both nested
 * bindings and the progress bar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obderex.mobile.obderex_android_app.R;

public final class ActivityMyIdsDetailFinishedBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyIdBinding layoutIdsDetail;

  @NonNull
  public final ProgressBar progressMyDocumentsDetail;

  @NonNull
  public final ExitToolbarBinding toolbarMyIds;

  /**
   * separator must be present for bind to succeed, but no field exposes it.
   */
  private ActivityMyIdsDetailFinishedBinding(@NonNull RelativeLayout rootView,
      @NonNull MyIdBinding layoutIdsDetail, @NonNull ProgressBar progressMyDocumentsDetail,
      @NonNull View separator, @NonNull ExitToolbarBinding toolbarMyIds) {
    this.rootView = rootView;
    this.layoutIdsDetail = layoutIdsDetail;
    this.progressMyDocumentsDetail = progressMyDocumentsDetail;
    this.toolbarMyIds = toolbarMyIds;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyIdsDetailFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyIdsDetailFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root, which bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.activity_my_ids_detail_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads converge here, so the ID checks in bind apply to every instance.
    return bind(root);
  }

  @NonNull
  public static ActivityMyIdsDetailFinishedBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves id set to the ID that failed, so the message below names the first missing
    // view in lookup order.
    missingId: {
      id = R.id.layoutIdsDetail;
      View layoutIdsDetail = rootView.findViewById(id);
      if (layoutIdsDetail == null) {
        break missingId;
      }
      // MyIdBinding.bind runs as soon as layoutIdsDetail is found, before the progress bar,
      // separator and toolbar are checked.
      MyIdBinding binding_layoutIdsDetail = MyIdBinding.bind(layoutIdsDetail);

      id = R.id.progressMyDocumentsDetail;
      ProgressBar progressMyDocumentsDetail = rootView.findViewById(id);
      if (progressMyDocumentsDetail == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.toolbar_my_ids;
      View toolbarMyIds = rootView.findViewById(id);
      if (toolbarMyIds == null) {
        break missingId;
      }
      ExitToolbarBinding binding_toolbarMyIds = ExitToolbarBinding.bind(toolbarMyIds);

      return new ActivityMyIdsDetailFinishedBinding((RelativeLayout) rootView,
          binding_layoutIdsDetail, progressMyDocumentsDetail, separator, binding_toolbarMyIds);
    }
    // Turns the numeric ID into its package:id/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
