/*
 * Inflates or binds the device list screen: a LinearLayout with a cancel button, an empty-state
 * text and a RecyclerView, which are kept for callers. bind also requires the about image and the
 * devices title to be present before it builds the holder. Lookups run in a fixed order, and the
 * first missing id is named in the thrown NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obderex.mobile.obderex_android_app.R;

public final class DeviceListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView newDevices;

  private DeviceListBinding(@NonNull LinearLayout rootView, @NonNull ImageView about,
      @NonNull Button btnCancel, @NonNull TextView empty, @NonNull RecyclerView newDevices,
      @NonNull TextView titleDevices) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.empty = empty;
    this.newDevices = newDevices;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching. parent, when given, only supplies layout params,
    // and the attach step below runs only if asked.
    View root = inflater.inflate(R.layout.device_list, parent, false);
    // With a null parent, this branch throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // about is checked first, so a layout lacking both about and btn_cancel reports about.
      id = R.id.about;
      ImageView about = (ImageView) rootView.findViewById(id);
      if (about == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = (Button) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = (TextView) rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.new_devices;
      RecyclerView newDevices = (RecyclerView) rootView.findViewById(id);
      if (newDevices == null) {
        break missingId;
      }

      id = R.id.title_devices;
      TextView titleDevices = (TextView) rootView.findViewById(id);
      if (titleDevices == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; this cast is the last step.
      return new DeviceListBinding((LinearLayout) rootView, about, btnCancel, empty, newDevices,
          titleDevices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
