/*
 * Binds the views of the activity_my_ids_detail_validated layout under a RelativeLayout root, with
 * two nested bindings: MyIdBinding for the included detail block and ExitToolbarBinding for the
 * toolbar. inflate builds the tree and calls bind. bind checks thirteen ids in order and builds
 * each nested binding right after its view is found. It returns the binding, or throws a
 * NullPointerException naming the first missing id.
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

import com.obderex.mobile.obderex_android_app.R;

public final class MyIdsDetailValidatedBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout containerBtnKo;

  @NonNull
  public final LinearLayout containerBtnOk;

  /**
   * Nested binding for the view with id layoutIdsDetail; its inner views are reached through it,
   * not through this class.
   */
  @NonNull
  public final MyIdBinding layoutIdsDetail;

  /**
   * Filled from id progressMyDocumentsDetail.
   */
  @NonNull
  public final ProgressBar progressMyDocuments;

  /**
   * Nested binding for the view with id toolbar_my_ids.
   */
  @NonNull
  public final ExitToolbarBinding toolbarMyIds;

  /**
   * Arguments are positional in bind's order, and many share a type, such as LinearLayout and
   * TextView, so reordering them would compile but misbind views.
   */
  private MyIdsDetailValidatedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnOK, @NonNull ImageView btnWrong,
      @NonNull LinearLayout containerBtnKo, @NonNull LinearLayout containerBtnOk,
      @NonNull MyIdBinding layoutIdsDetail, @NonNull LinearLayout llButtons,
      @NonNull RelativeLayout llContainer, @NonNull LinearLayout llDataVerify,
      @NonNull ProgressBar progressMyDocuments, @NonNull View separator,
      @NonNull TextView textThisDataAre, @NonNull TextView textVerifyData,
      @NonNull ExitToolbarBinding toolbarMyIds) {
    this.rootView = rootView;
    this.containerBtnKo = containerBtnKo;
    this.containerBtnOk = containerBtnOk;
    this.layoutIdsDetail = layoutIdsDetail;
    this.progressMyDocuments = progressMyDocuments;
    this.toolbarMyIds = toolbarMyIds;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MyIdsDetailValidatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyIdsDetailValidatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is activity_my_ids_detail_validated, which differs from the class name.
    View root = inflater.inflate(R.layout.activity_my_ids_detail_validated, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyIdsDetailValidatedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = R.id.btnOK;
      ImageView btnOK = rootView.findViewById(id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.btnWrong;
      ImageView btnWrong = rootView.findViewById(id);
      if (btnWrong == null) {
        break missingId;
      }

      id = R.id.containerBtnKo;
      LinearLayout containerBtnKo = rootView.findViewById(id);
      if (containerBtnKo == null) {
        break missingId;
      }

      id = R.id.containerBtnOk;
      LinearLayout containerBtnOk = rootView.findViewById(id);
      if (containerBtnOk == null) {
        break missingId;
      }

      // Read as a plain View and wrapped by MyIdBinding.bind. That call runs before the later ids
      // are checked, so an exception from it surfaces ahead of a missing llButtons or any later
      // id.
      id = R.id.layoutIdsDetail;
      View layoutIdsDetail = rootView.findViewById(id);
      if (layoutIdsDetail == null) {
        break missingId;
      }
      MyIdBinding binding_layoutIdsDetail = MyIdBinding.bind(layoutIdsDetail);

      id = R.id.llButtons;
      LinearLayout llButtons = rootView.findViewById(id);
      if (llButtons == null) {
        break missingId;
      }

      // Read as a RelativeLayout despite the ll prefix; the implicit cast from findViewById throws
      // ClassCastException if a view of another type has this id.
      id = R.id.llContainer;
      RelativeLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llDataVerify;
      LinearLayout llDataVerify = rootView.findViewById(id);
      if (llDataVerify == null) {
        break missingId;
      }

      id = R.id.progressMyDocumentsDetail;
      ProgressBar progressMyDocumentsDetail = rootView.findViewById(id);
      if (progressMyDocumentsDetail == null) {
        break missingId;
      }

      // Only needs to be a View, so any view type with this id passes.
      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.textThisDataAre;
      TextView textThisDataAre = rootView.findViewById(id);
      if (textThisDataAre == null) {
        break missingId;
      }

      id = R.id.textVerifyData;
      TextView textVerifyData = rootView.findViewById(id);
      if (textVerifyData == null) {
        break missingId;
      }

      // The id uses underscores (toolbar_my_ids) while the field is toolbarMyIds.
      id = R.id.toolbar_my_ids;
      View toolbarMyIds = rootView.findViewById(id);
      if (toolbarMyIds == null) {
        break missingId;
      }
      // Reached only after the null check; an exception from ExitToolbarBinding.bind propagates
      // unchanged.
      ExitToolbarBinding binding_toolbarMyIds = ExitToolbarBinding.bind(toolbarMyIds);

      // The root cast runs last, after both nested binds, so a root that is not a RelativeLayout
      // fails only once everything else has succeeded.
      return new MyIdsDetailValidatedBinding((RelativeLayout) rootView, btnOK, btnWrong,
          containerBtnKo, containerBtnOk, binding_layoutIdsDetail, llButtons, llContainer,
          llDataVerify, progressMyDocumentsDetail, separator, textThisDataAre, textVerifyData,
          binding_toolbarMyIds);
    }
    // Reached only via a break, so id names the first missing view, in the lookup order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
