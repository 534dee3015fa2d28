/*
 * Binds a list item that holds a checkbox and two text views. bind requires checkbox, textData and
 * textTitle in that order and throws a NullPointerException naming the first one missing. Only the
 * three-argument inflate is offered, and it ends in bind. The root is checked as a LinearLayout
 * but not stored, so no getRoot is available.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.libraries.places.R;

/**
 * View binding for item_my_ids.xml.
 */
public final class ItemMyIdsBinding {

    /**
     * Set from the id checkbox, which resolves through the R class imported from
     * com.google.android.libraries.places.
     */
    public final CheckBox checkbox;
    public final TextView textData;
    public final TextView textTitle;


    /**
     * rootView is accepted but never stored.
     */
    private ItemMyIdsBinding(
            @NonNull final LinearLayout rootView,
            @NonNull final CheckBox box,
            @NonNull final TextView text,
            @NonNull final TextView title) {

        this.checkbox = box;

        this.textData = text;
        this.textTitle = title;

    }

    @NonNull
    public static ItemMyIdsBinding bind(@NonNull final View view) {

        int id = R.id.checkbox;
        final CheckBox checkbox = view.findViewById(id);

        if (checkbox != null) {

            // textData, textTitle and the layout itself are taken from the app's fully qualified R
            // class, unlike the checkbox id.
            id = com.obderex.mobile.obderex_android_app.R.id.textData;
            final TextView text = view.findViewById(id);

            if (text != null) {

                id = com.obderex.mobile.obderex_android_app.R.id.textTitle;
                final TextView title = view.findViewById(id);

                if (title != null) {
                    // The root must be a LinearLayout, or this cast throws ClassCastException.
                    return new ItemMyIdsBinding((LinearLayout) view, checkbox, text, title);
                }

            }

        }

        final String name = view.getResources().getResourceName(id);
        final String message = "Missing required view with ID: ".concat(name);

        throw new NullPointerException(message);

    }

    @NonNull
    public static ItemMyIdsBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {

        final View view = inflater.inflate(com.obderex.mobile.obderex_android_app.R.layout.item_my_ids,
                parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);

    }

}
