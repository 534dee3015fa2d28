/*
 * Binds a card-based list item whose only required child is itemImage. bind casts the root to
 * CardView and then looks up the image, throwing a NullPointerException naming itemImage when it
 * is absent. inflate creates the layout and passes it through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.obderex.mobile.obderex_android_app.R;

/**
 * View binding for item_view_client.xml.
 */
public final class ItemViewClientBinding {

    private final CardView root;

    public final ImageView itemImage;


    /**
     * root and cva always receive the same card from bind, and only root is stored.
     */
    private ItemViewClientBinding(
            @NonNull final CardView root,
            @NonNull final CardView cva,
            @NonNull final ImageView image) {

        this.root = root;
        this.itemImage = image;

    }

    @NonNull
    public static ItemViewClientBinding bind(@NonNull final View view) {

        // The cast happens before any lookup, so a root that is not a CardView throws
        // ClassCastException even if the image exists.
        final CardView cva = (CardView) view;
        int id = R.id.itemImage;
        final ImageView image = view.findViewById(id);

        if (image == null) {

            final String name = view.getResources().getResourceName(id);
            final String message = "Missing required view with ID: ".concat(name);

            throw new NullPointerException(message);

        } else {
            return new ItemViewClientBinding(cva, cva, image);
        }

    }

    @NonNull
    public CardView getRoot() {
        return this.root;
    }

    @NonNull
    public static ItemViewClientBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {

        // The parent supplies layout params only; the view is attached below when attachToParent
        // is true, which needs a non-null parent.
        final View view = inflater.inflate(R.layout.item_view_client, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);

    }

}
