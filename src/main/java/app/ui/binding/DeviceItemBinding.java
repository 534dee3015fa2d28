/*
 * Binds an already inflated device row, a RelativeLayout with four text views, and keeps those
 * views for callers to fill. There is no inflate method, so the row must be inflated elsewhere and
 * passed to bind. bind throws naming the first of address, name, paired or rssi that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obderex.mobile.obderex_android_app.R;

public final class DeviceItemBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView paired;

  @NonNull
  public final TextView rssi;

  private DeviceItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull TextView name, @NonNull TextView paired, @NonNull TextView rssi) {
    this.address = address;
    this.name = name;
    this.paired = paired;
    this.rssi = rssi;
  }

  @NonNull
  public static DeviceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address;
      TextView address = (TextView) rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.paired;
      TextView paired = (TextView) rootView.findViewById(id);
      if (paired == null) {
        break missingId;
      }

      id = R.id.rssi;
      TextView rssi = (TextView) rootView.findViewById(id);
      if (rssi == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last and the root is not stored, but a root of any other type
      // still fails here with ClassCastException.
      return new DeviceItemBinding((RelativeLayout) rootView, address, name, paired, rssi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
