/*
 * Gives typed access to the views of the activity_my_ids layout, so callers use final fields
 * instead of repeated ID lookups. Both inflate overloads create the view tree and then call bind.
 * A caller that already has an inflated tree can call bind directly. bind looks up each required
 * view in a fixed order and throws a NullPointerException naming the first absent ID. Otherwise it
 * passes the views to the private constructor, and the toolbar subtree is wrapped in its own
 * ExitToolbarBinding. An instance holds only view references, so each bind call returns a new
 * holder over the same views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.obderex.mobile.obderex_android_app.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Immutable once built: every field is final, and only the constructor sets them, which only bind
 * calls.
 */
public final class ActivityMyIdsBinding {
  /**
   * The view handed to bind. bind casts it to RelativeLayout, so a root of any other type fails
   * with ClassCastException rather than with the missing-view message.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAddOtherId;

  @NonNull
  public final TabLayout indicator;

  @NonNull
  public final RelativeLayout llMyIdsEmpty;

  @NonNull
  public final RelativeLayout llViewPager;

  /**
   * A ConstraintLayout Group, found by ID like the other views; its visibility applies to
   * whichever views the layout lists as its members.
   */
  @NonNull
  public final Group progress;

  @NonNull
  public final ProgressBar progressBarModule;

  @NonNull
  public final ProgressBar progressMyDocuments;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshItemsLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshWithoutItemsLayout;

  @NonNull
  public final TextView textDescription;

  /**
   * A nested binding rather than a raw view: bind finds the toolbar_my_ids view and hands it to
   * ExitToolbarBinding.bind, and the result is what this field holds.
   */
  @NonNull
  public final ExitToolbarBinding toolbarMyIds;

  @NonNull
  public final View viewLeft;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View viewRight;

  /**
   * Receives every view that bind verified, but stores only those exposed as fields. btnAddNewId,
   * constraintLayout, llFooter, noIdsDescription and noIdsTitle must still exist in the layout, or
   * bind throws before reaching here.
   */
  private ActivityMyIdsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnAddNewId, @NonNull Button btnAddOtherId,
      @NonNull ConstraintLayout constraintLayout, @NonNull TabLayout indicator,
      @NonNull LinearLayout llFooter, @NonNull RelativeLayout llMyIdsEmpty,
      @NonNull RelativeLayout llViewPager, @NonNull TextView noIdsDescription,
      @NonNull TextView noIdsTitle, @NonNull Group progress, @NonNull ProgressBar progressBarModule,
      @NonNull ProgressBar progressMyDocuments, @NonNull TextView progressText,
      @NonNull SwipeRefreshLayout swipeRefreshItemsLayout,
      @NonNull SwipeRefreshLayout swipeRefreshWithoutItemsLayout,
      @NonNull TextView textDescription, @NonNull ExitToolbarBinding toolbarMyIds,
      @NonNull View viewLeft, @NonNull ViewPager viewPager, @NonNull View viewRight) {
    this.rootView = rootView;
    this.btnAddOtherId = btnAddOtherId;
    this.indicator = indicator;
    this.llMyIdsEmpty = llMyIdsEmpty;
    this.llViewPager = llViewPager;
    this.progress = progress;
    this.progressBarModule = progressBarModule;
    this.progressMyDocuments = progressMyDocuments;
    this.progressText = progressText;
    this.swipeRefreshItemsLayout = swipeRefreshItemsLayout;
    this.swipeRefreshWithoutItemsLayout = swipeRefreshWithoutItemsLayout;
    this.textDescription = textDescription;
    this.toolbarMyIds = toolbarMyIds;
    this.viewLeft = viewLeft;
    this.viewPager = viewPager;
    this.viewRight = viewRight;
  }

  /**
   * Returns exactly the view bind received, which is the whole layout and not a child of it.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout parameters are not resolved against any container, and the
   * returned root is attached to nothing; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ActivityMyIdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyIdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so root is the layout's own
    // top view. Inflating with true would return parent instead, and bind would then search and
    // cast the wrong view.
    View root = inflater.inflate(R.layout.activity_my_ids, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null at this point.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains these IDs, not only one produced by inflate; the view
   * itself must also be a RelativeLayout.
   */
  @NonNull
  public static ActivityMyIdsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block with id still holding the ID that failed. Only a
    // full pass reaches the return inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.btnAddNewId;
      RelativeLayout btnAddNewId = rootView.findViewById(id);
      if (btnAddNewId == null) {
        break missingId;
      }

      id = R.id.btnAddOtherId;
      Button btnAddOtherId = rootView.findViewById(id);
      if (btnAddOtherId == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.indicator;
      TabLayout indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.llFooter;
      LinearLayout llFooter = rootView.findViewById(id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.llMyIdsEmpty;
      RelativeLayout llMyIdsEmpty = rootView.findViewById(id);
      if (llMyIdsEmpty == null) {
        break missingId;
      }

      id = R.id.llViewPager;
      RelativeLayout llViewPager = rootView.findViewById(id);
      if (llViewPager == null) {
        break missingId;
      }

      id = R.id.no_ids_description;
      TextView noIdsDescription = rootView.findViewById(id);
      if (noIdsDescription == null) {
        break missingId;
      }

      id = R.id.no_ids_title;
      TextView noIdsTitle = rootView.findViewById(id);
      if (noIdsTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      Group progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBarModule;
      ProgressBar progressBarModule = rootView.findViewById(id);
      if (progressBarModule == null) {
        break missingId;
      }

      id = R.id.progressMyDocuments;
      ProgressBar progressMyDocuments = rootView.findViewById(id);
      if (progressMyDocuments == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.swipeRefreshItemsLayout;
      SwipeRefreshLayout swipeRefreshItemsLayout = rootView.findViewById(id);
      if (swipeRefreshItemsLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefreshWithoutItemsLayout;
      SwipeRefreshLayout swipeRefreshWithoutItemsLayout = rootView.findViewById(id);
      if (swipeRefreshWithoutItemsLayout == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = rootView.findViewById(id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.toolbar_my_ids;
      // Looked up as a plain View because only its subtree is needed; it is wrapped by
      // ExitToolbarBinding.bind before the remaining lookups run.
      View toolbarMyIds = rootView.findViewById(id);
      if (toolbarMyIds == null) {
        break missingId;
      }
      // Runs before viewLeft, viewPager and viewRight are checked, so the nested binding is built
      // even when a later lookup then fails.
      ExitToolbarBinding binding_toolbarMyIds = ExitToolbarBinding.bind(toolbarMyIds);

      id = R.id.viewLeft;
      View viewLeft = rootView.findViewById(id);
      if (viewLeft == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewRight;
      View viewRight = rootView.findViewById(id);
      if (viewRight == null) {
        break missingId;
      }

      // This cast is the only check on the root's own type; none of the lookups above examine it.
      return new ActivityMyIdsBinding((RelativeLayout) rootView, btnAddNewId, btnAddOtherId,
          constraintLayout, indicator, llFooter, llMyIdsEmpty, llViewPager, noIdsDescription,
          noIdsTitle, progress, progressBarModule, progressMyDocuments, progressText,
          swipeRefreshItemsLayout, swipeRefreshWithoutItemsLayout, textDescription,
          binding_toolbarMyIds, viewLeft, viewPager, viewRight);
    }
    // Converts the numeric ID to its resource name in package:id/name form; for example, a missing
    // viewPager yields a message ending in id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial holder is returned, so a caller never receives an instance with some views
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
