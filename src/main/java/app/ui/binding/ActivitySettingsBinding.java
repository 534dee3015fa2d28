/*
 * Binds the settings layout, whose toolbar comes from a nested ToolbarTitleBinding. bind requires
 * the settings frame and the toolbarConfig view, then hands that view to ToolbarTitleBinding.bind.
 * A missing view makes bind throw a NullPointerException naming its id. inflate creates the layout
 * and passes it through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obderex.mobile.obderex_android_app.R;

/**
 * View binding for activity_settings.xml.
 */
public final class ActivitySettingsBinding {

    private final LinearLayout root;

    public final ToolbarTitleBinding toolbarConfig;


    /**
     * frameLayout is checked by bind but not stored, so only the root and the nested toolbar
     * binding are kept.
     */
    private ActivitySettingsBinding(@NonNull final LinearLayout root,
                                    @NonNull final FrameLayout frameLayout,
                                    @NonNull final ToolbarTitleBinding toolbar) {

        this.root = root;
        this.toolbarConfig = toolbar;

    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull final View view) {

        // id is updated before each lookup so that the error names the view that was not found.
        int id = R.id.settings;
        final FrameLayout frameLayout = view.findViewById(id);

        if (frameLayout != null) {

            id = R.id.toolbarConfig;
            final View toolbarView = view.findViewById(id);

            if (toolbarView != null) {

                // The toolbar's own children are bound by ToolbarTitleBinding.bind, which runs
                // only after the toolbar view itself has been found.
                final ToolbarTitleBinding binding = ToolbarTitleBinding.bind(toolbarView);
                return new ActivitySettingsBinding(
                        (LinearLayout) view,
                        frameLayout,
                        binding
                );

            }

        }

        final String name = view.getResources().getResourceName(id);
        final String message = "Missing required view with ID: ".concat(name);

        throw new NullPointerException(message);

    }

    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {

        // The parent supplies layout params without attaching. With attachToParent true, the
        // parent must be non-null.
        final View view = inflater.inflate(R.layout.activity_settings, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);

    }

}
