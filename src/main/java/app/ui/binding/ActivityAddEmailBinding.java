/*
 * Binds the views of the add-email layout to typed fields, either from an existing view tree
 * through bind or by inflating the layout first. bind looks up six required children in a fixed
 * order and stops at the first one missing, throwing a NullPointerException that names that id. On
 * success it keeps only the root, btnBelp, btnClose, rlAddHelp and textTitle. Both inflate
 * overloads end in bind, so they fail in the same way.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obderex.mobile.obderex_android_app.R;

/**
 * View binding for activity_add_email.xml.
 */
public final class ActivityAddEmailBinding {

    private final RelativeLayout root;

    public final LinearLayout btnBelp;
    public final ImageView btnClose;
    public final RelativeLayout rlAddHelp;
    public final TextView textTitle;


    /**
     * root and rootView receive the same view from bind. fragmentLayout, help and rootView are
     * checked there but not stored.
     */
    private ActivityAddEmailBinding(
            @NonNull final RelativeLayout root,
            @NonNull final LinearLayout btnHelp,
            @NonNull final ImageView close,
            @NonNull final FrameLayout fragmentLayout,
            @NonNull final ImageView help,
            @NonNull final RelativeLayout rlAddHelp,
            @NonNull final RelativeLayout rootView,
            @NonNull final TextView title) {

        this.root = root;

        this.btnBelp = btnHelp;
        this.btnClose = close;
        this.rlAddHelp = rlAddHelp;
        this.textTitle = title;

    }

    @NonNull
    public static ActivityAddEmailBinding bind(@NonNull final View view) {

        // id always holds the id looked up most recently, so after a failed check it names the
        // missing view in the error message.
        int id = R.id.btnBelp;
        final LinearLayout btnHelp = view.findViewById(id);

        if (btnHelp != null) {

            id = R.id.btnClose;
            final ImageView close = view.findViewById(id);

            if (close != null) {

                id = R.id.fragment_layout;
                final FrameLayout fragmentLayout = view.findViewById(id);

                if (fragmentLayout != null) {

                    id = R.id.ivHelp;
                    final ImageView help = view.findViewById(id);

                    if (help != null) {

                        id = R.id.rlAddHelp;
                        final RelativeLayout rlAddHelp = view.findViewById(id);

                        if (rlAddHelp != null) {

                            // The root itself must be a RelativeLayout; a root of any other type
                            // makes this cast throw ClassCastException.
                            final RelativeLayout rootView = (RelativeLayout) view;
                            id = R.id.textTitle;
                            final TextView title = view.findViewById(id);

                            if (title != null) {

                                return new ActivityAddEmailBinding(
                                        rootView,
                                        btnHelp,
                                        close,
                                        fragmentLayout,
                                        help,
                                        rlAddHelp,
                                        rootView,
                                        title
                                );

                            }

                        }

                    }

                }

            }

        }

        // Reached only when a lookup returned null. getResourceName turns that id into its full
        // resource name.
        final String name = view.getResources().getResourceName(id);
        final String message = "Missing required view with ID: ".concat(name);

        throw new NullPointerException(message);

    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ActivityAddEmailBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddEmailBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {

        // The parent is passed so the root gets layout params from it, but attaching happens
        // separately below. attachToParent true needs a non-null parent.
        final View view = inflater.inflate(R.layout.activity_add_email, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);

    }

}
