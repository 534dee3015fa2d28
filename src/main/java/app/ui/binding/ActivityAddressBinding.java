/*
 * Binds the views of the address layout, including five ProfileEditText address fields, to typed
 * fields, either from an existing view tree through bind or by inflating the layout first. bind
 * checks twelve required children one after another and builds the binding only if every one is
 * found. Otherwise it throws a NullPointerException naming the first missing id. Four of the
 * checked views (the fragment container, the scroll view, the second root reference and the
 * toolbar title) are required but not kept as fields. Both inflate overloads end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.obderex.mobile.obderex_android_app.R;
import com.obderex.mobile.obderex_android_app.ui.components.ProfileEditText;

/**
 * View binding for activity_address.xml.
 */
public final class ActivityAddressBinding {

    /**
     * Root of the layout, returned by getRoot; it is the same view that was passed to bind.
     */
    private final RelativeLayout root;

    @NonNull
    public final ImageView backgroundDialogAddress;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final Button btnSaveAddress;
    /**
     * city, country, postalCode, region and street are all ProfileEditText views, and bind
     * requires each of them.
     */
    @NonNull
    public final ProfileEditText city;
    @NonNull
    public final ProfileEditText country;
    @NonNull
    public final RelativeLayout header;
    @NonNull
    public final ProfileEditText postalCode;
    @NonNull
    public final ProfileEditText region;
    @NonNull
    public final ProfileEditText street;

    /**
     * Parameters follow bind's lookup order, with the root first. fragmentContainerView,
     * scrollView, the second rootView and textView are checked by bind but not kept.
     */
    private ActivityAddressBinding(
            @NonNull final RelativeLayout root,
            @NonNull final FragmentContainerView fragmentContainerView,
            @NonNull final ImageView imageView,
            @NonNull final ScrollView scrollView,
            @NonNull final ImageView imageView2,
            @NonNull final Button button,
            @NonNull final ProfileEditText city,
            @NonNull final ProfileEditText country,
            @NonNull final RelativeLayout header,
            @NonNull final RelativeLayout rootView,
            @NonNull final ProfileEditText postalCode,
            @NonNull final ProfileEditText region,
            @NonNull final ProfileEditText street,
            @NonNull final TextView textView) {

        this.root = root;

        // backgroundDialogAddress and btnClose are both ImageView, so their order matters:
        // imageView is the backgroundDialogAddress lookup and imageView2 is the btnClose lookup.
        this.backgroundDialogAddress = imageView;
        this.btnClose = imageView2;
        // This button comes from the id btnSaveAdress.
        this.btnSaveAddress = button;
        this.city = city;
        this.country = country;
        this.header = header;
        this.postalCode = postalCode;
        this.region = region;
        this.street = street;

    }

    @NonNull
    public static ActivityAddressBinding bind(@NonNull final View view) {

        // Lookups run in a fixed order, and id is reassigned before each one. If any lookup
        // returns null, the message below names that view. For example, if city is absent, id
        // still holds R.id.city when the chain falls through.
        int id = R.id.autocomplete_fragment;
        final FragmentContainerView fragmentContainerView = view.findViewById(id);

        if (fragmentContainerView != null) {

            id = R.id.backgroundDialogAddress;
            final ImageView imageView = view.findViewById(id);

            if (imageView != null) {

                id = R.id.bioScroll;
                final ScrollView scrollView = view.findViewById(id);

                if (scrollView != null) {

                    id = R.id.btnClose;
                    final ImageView imageView2 = view.findViewById(id);

                    if (imageView2 != null) {

                        id = R.id.btnSaveAdress;
                        final Button button = view.findViewById(id);

                        if (button != null) {

                            id = R.id.city;
                            final ProfileEditText city = view.findViewById(id);

                            if (city != null) {

                                id = R.id.country;
                                final ProfileEditText country = view.findViewById(id);

                                if (country != null) {

                                    id = R.id.header;
                                    final RelativeLayout header = view.findViewById(id);

                                    if (header != null) {

                                        // The root is cast to RelativeLayout only after header has
                                        // been found. A root of another type throws
                                        // ClassCastException.
                                        final RelativeLayout rootView = (RelativeLayout) view;
                                        id = R.id.postalCode;
                                        final ProfileEditText postalCode = view.findViewById(id);

                                        if (postalCode != null) {

                                            id = R.id.region;
                                            final ProfileEditText region = view.findViewById(id);

                                            if (region != null) {

                                                id = R.id.street;
                                                final ProfileEditText street = view.findViewById(id);

                                                if (street != null) {

                                                    id = R.id.toolbarTitle;
                                                    final TextView textView = view.findViewById(id);

                                                    if (textView != null) {

                                                        // rootView is passed twice, once as root and once as
                                                        // the rootView parameter.
                                                        return new ActivityAddressBinding(
                                                                rootView,
                                                                fragmentContainerView,
                                                                imageView,
                                                                scrollView,
                                                                imageView2,
                                                                button,
                                                                city,
                                                                country,
                                                                header,
                                                                rootView,
                                                                postalCode,
                                                                region,
                                                                street,
                                                                textView
                                                        );

                                                    }

                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                }

            }

        }

        // Every failed null check falls through to here, and only the last id assigned is
        // reported.
        final String name = view.getResources().getResourceName(id);
        final String message = "Missing required view with ID: ".concat(name);

        throw new NullPointerException(message);

    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout params and stays detached.
     */
    @NonNull
    public static ActivityAddressBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddressBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {

        // The parent supplies layout params but is not attached to here. The view is added below
        // only when attachToParent is true, which needs a non-null parent.
        final View view = inflater.inflate(R.layout.activity_address, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        // The inflated root goes through the same checks as any view passed directly to bind.
        return bind(view);

    }

}
