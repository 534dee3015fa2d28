/*
 * Gives typed access to the activity_my_ids_detail_reported layout. It exposes the report button
 * and two nested bindings, one for the ID detail block and one for the toolbar. bind checks six
 * IDs in order, wraps layoutIdsDetail in MyIdBinding and toolbar_my_ids in ExitToolbarBinding, and
 * throws a NullPointerException naming the first absent ID. Both inflate overloads end in bind.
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

import com.obderex.mobile.obderex_android_app.R;

public final class ActivityMyIdsDetailReportedBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnReportData;

  @NonNull
  public final MyIdBinding layoutIdsDetail;

  @NonNull
  public final ExitToolbarBinding toolbarMyIds;

  /**
   * llContainer, separator and textVerifyData are required by bind, but they are passed in here
   * without being kept in any field.
   */
  private ActivityMyIdsDetailReportedBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnReportData, @NonNull MyIdBinding layoutIdsDetail,
      @NonNull RelativeLayout llContainer, @NonNull View separator, @NonNull TextView textVerifyData,
      @NonNull ExitToolbarBinding toolbarMyIds) {
    this.rootView = rootView;
    this.btnReportData = btnReportData;
    this.layoutIdsDetail = layoutIdsDetail;
    this.toolbarMyIds = toolbarMyIds;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyIdsDetailReportedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyIdsDetailReportedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that root is the layout's own top view; when requested,
    // it is added to parent separately on the next line.
    View root = inflater.inflate(R.layout.activity_my_ids_detail_reported, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyIdsDetailReportedBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups stop at the first null, leaving id set to the ID that failed; the statements after
    // this block run only in that case.
    missingId: {
      id = R.id.btnReportData;
      Button btnReportData = rootView.findViewById(id);
      if (btnReportData == null) {
        break missingId;
      }

      id = R.id.layoutIdsDetail;
      View layoutIdsDetail = rootView.findViewById(id);
      if (layoutIdsDetail == null) {
        break missingId;
      }
      // Built immediately after its view is found, ahead of the llContainer, separator,
      // textVerifyData and toolbar checks.
      MyIdBinding binding_layoutIdsDetail = MyIdBinding.bind(layoutIdsDetail);

      id = R.id.llContainer;
      RelativeLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.textVerifyData;
      TextView textVerifyData = rootView.findViewById(id);
      if (textVerifyData == null) {
        break missingId;
      }

      id = R.id.toolbar_my_ids;
      View toolbarMyIds = rootView.findViewById(id);
      if (toolbarMyIds == null) {
        break missingId;
      }
      ExitToolbarBinding binding_toolbarMyIds = ExitToolbarBinding.bind(toolbarMyIds);

      // The root cast to RelativeLayout is the only type check on the root; a different root type
      // throws ClassCastException here.
      return new ActivityMyIdsDetailReportedBinding((RelativeLayout) rootView, btnReportData,
          binding_layoutIdsDetail, llContainer, separator, textVerifyData, binding_toolbarMyIds);
    }
    // The resource name, for example one ending in id/textVerifyData, is what identifies the
    // mismatch between this holder and the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
