/*
 * Binds the two views of the activity_new_my_devices layout, a floating action button and a
 * RecyclerView, under a CoordinatorLayout root. inflate builds the tree and calls bind. bind looks
 * up fab and then rvDevices, and throws a NullPointerException naming the first one it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obderex.mobile.obderex_android_app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityNewMyDevicesBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Filled from the view with id rvDevices.
   */
  @NonNull
  public final RecyclerView devicesRecyclerView;

  private ActivityNewMyDevicesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull RecyclerView devicesRecyclerView) {
    this.rootView = rootView;
    this.fab = fab;
    this.devicesRecyclerView = devicesRecyclerView;
  }

  @NonNull
  public CoordinatorLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityNewMyDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewMyDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, even when attachToParent is true; the addView below
    // does that, so bind receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_new_my_devices, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewMyDevicesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      // Reached only if fab was found; if rvDevices is then missing, id is R.id.rvDevices and the
      // message names it.
      id = R.id.rvDevices;
      RecyclerView rvDevices = rootView.findViewById(id);
      if (rvDevices == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException after both
      // lookups succeed.
      return new ActivityNewMyDevicesBinding((CoordinatorLayout) rootView, fab, rvDevices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
