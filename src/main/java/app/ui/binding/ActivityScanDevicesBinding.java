/*
 * Binds the device list and its swipe-to-refresh container from the scan-devices layout. bind
 * first requires rvDevices and then swipeRefreshLayout, and throws a NullPointerException naming
 * the first one missing. inflate creates the layout and passes it through bind, so both paths
 * apply the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obderex.mobile.obderex_android_app.R;

/**
 * View binding for activity_scan_devices.xml.
 */
public final class ActivityScanDevicesBinding {

    private final RelativeLayout root;

    public final RecyclerView rvDevices;
    public final SwipeRefreshLayout swipeRefreshLayout;


    private ActivityScanDevicesBinding(
            @NonNull final RelativeLayout root,
            @NonNull final RecyclerView devices,
            @NonNull final SwipeRefreshLayout layout) {

        this.root = root;

        this.rvDevices = devices;
        this.swipeRefreshLayout = layout;

    }

    @NonNull
    public static ActivityScanDevicesBinding bind(@NonNull final View view) {

        // id tracks the lookup in progress; if swipeRefreshLayout is missing, the message names it
        // rather than rvDevices.
        int id = R.id.rvDevices;
        final RecyclerView devices = view.findViewById(id);

        if (devices != null) {

            id = R.id.swipeRefreshLayout;
            final SwipeRefreshLayout layout = view.findViewById(id);

            if (layout != null) {
                // The root must be a RelativeLayout, or this cast throws ClassCastException.
                return new ActivityScanDevicesBinding(
                        (RelativeLayout) view,
                        devices,
                        layout
                );
            }

        }

        final String name = view.getResources().getResourceName(id);
        final String message = "Missing required view with ID: ".concat(name);

        throw new NullPointerException(message);

    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ActivityScanDevicesBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanDevicesBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {

        // The parent only supplies layout params here. Attaching happens below when attachToParent
        // is true, which needs a non-null parent.
        final View view = inflater.inflate(R.layout.activity_scan_devices, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);

    }

}
