/*
 * Holds typed references to the views of the activity_my_places layout, including a nested binding
 * for its included toolbar. inflate creates the tree and passes its root to bind. bind finds six
 * ids in order, wraps the toolbar view with ToolbarTitleBinding.bind, and builds the object, or
 * throws a NullPointerException naming the first id it could not find. Two fields are
 * SwipeRefreshLayouts, so the compiler will not catch code that uses one in place of the other.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obderex.mobile.obderex_android_app.R;

public final class ActivityMyPlacesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshWithoutItemsLayout;

  /**
   * Built from the view already found under R.id.toolbarMyPlaces, not from a separate inflate.
   */
  @NonNull
  public final ToolbarTitleBinding toolbarMyPlaces;

  /**
   * content receives the root itself (see bind), so rootView and content are the same object.
   */
  private ActivityMyPlacesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout content, @NonNull TextView noPlaces,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull SwipeRefreshLayout swipeRefreshWithoutItemsLayout,
      @NonNull ToolbarTitleBinding toolbarMyPlaces) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.swipeRefreshWithoutItemsLayout = swipeRefreshWithoutItemsLayout;
    this.toolbarMyPlaces = toolbarMyPlaces;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPlacesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPlacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by the addView below, so bind
    // always gets the layout root.
    View root = inflater.inflate(R.layout.activity_my_places, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPlacesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any id is checked.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.no_places;
      TextView noPlaces = rootView.findViewById(id);
      if (noPlaces == null) {
        break missingId;
      }

      // The id progressMyPlaces feeds the progressBar field.
      id = R.id.progressMyPlaces;
      ProgressBar progressMyPlaces = rootView.findViewById(id);
      if (progressMyPlaces == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefreshWithoutItemsLayout;
      SwipeRefreshLayout swipeRefreshWithoutItemsLayout = rootView.findViewById(id);
      if (swipeRefreshWithoutItemsLayout == null) {
        break missingId;
      }

      id = R.id.toolbarMyPlaces;
      // Taken as a plain View because it is handed whole to ToolbarTitleBinding.bind below.
      View toolbarMyPlaces = rootView.findViewById(id);
      if (toolbarMyPlaces == null) {
        break missingId;
      }
      // Runs only after the null check, so bind never receives null here; anything it throws is
      // not caught and leaves this method.
      ToolbarTitleBinding binding_toolbarMyPlaces = ToolbarTitleBinding.bind(toolbarMyPlaces);

      return new ActivityMyPlacesBinding((RelativeLayout) rootView, content, noPlaces,
          progressMyPlaces, recyclerView, swipeRefreshLayout, swipeRefreshWithoutItemsLayout,
          binding_toolbarMyPlaces);
    }
    // Reached only through a break, with id holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
