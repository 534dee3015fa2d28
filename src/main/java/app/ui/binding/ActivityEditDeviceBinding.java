/*
 * Holds typed references to the views of the edit-device layout, so callers can reach them without
 * looking each one up again. Either inflate overload builds the view tree and hands its root to
 * bind. Bind looks up each required child by id in a fixed order and throws, naming the first one
 * it cannot find. The root must be a LinearLayout, and it is exposed both through getRoot and as
 * containerLayout, so the two are the same object. Every reference is final and set once in the
 * private constructor, so a binding reflects only the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obderex.mobile.obderex_android_app.R;
import com.obderex.mobile.obderex_android_app.ui.components.ProfileEditText;
import com.obderex.mobile.obderex_android_app.ui.components.ProfileLinearArrow;

public final class ActivityEditDeviceBinding {
  /**
   * Root of the inflated tree; it is kept private and reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProfileLinearArrow address;

  @NonNull
  /** The view with id alias; named as EditDeviceActivity reads it. */
  public final ProfileEditText aliasText;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ProfileLinearArrow name;

  @NonNull
  public final TextView pKey;

  private ActivityEditDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ProfileLinearArrow address, @NonNull ProfileEditText alias, @NonNull Button btnSave,
      @NonNull LinearLayout containerProfile, @NonNull ProfileLinearArrow name,
      @NonNull TextView pKey) {
    this.rootView = rootView;
    this.address = address;
    this.aliasText = alias;
    this.btnSave = btnSave;
    this.containerLayout = containerProfile;
    this.name = name;
    this.pKey = pKey;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityEditDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that the returned view is the layout's own root; attaching through
    // the inflater would return the parent instead. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_edit_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditDeviceBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and reports that view's resource name.
    int id;
    missingId: {
      id = R.id.address;
      ProfileLinearArrow address = (ProfileLinearArrow) rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.alias;
      ProfileEditText alias = (ProfileEditText) rootView.findViewById(id);
      if (alias == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = (Button) rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      // The container is the root itself, cast rather than looked up, so it has no missing-view
      // check and can never be the reported id.
      LinearLayout containerProfile = (LinearLayout) rootView;

      id = R.id.name;
      ProfileLinearArrow name = (ProfileLinearArrow) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pKey;
      TextView pKey = (TextView) rootView.findViewById(id);
      if (pKey == null) {
        break missingId;
      }

      return new ActivityEditDeviceBinding((LinearLayout) rootView, address, alias, btnSave,
          containerProfile, name, pKey);
    }
    // Example: if only pKey is absent, id still holds R.id.pKey here, so the message ends with
    // that view's full resource name in the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
