/*
 * Binds the profile screen. inflate builds the view tree from the activity_profile layout and
 * hands its root to bind. bind resolves every required child by resource id into public final
 * fields and throws a NullPointerException naming the first id not found. The toolbar is a nested
 * binding, built by ToolbarTitleBinding.bind from the view found under toolbar_profile. getRoot
 * returns the same root that was inflated or passed in, so callers get the whole tree and its
 * children from one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obderex.mobile.obderex_android_app.R;
import com.obderex.mobile.obderex_android_app.ui.components.ProfileEditText;
import com.obderex.mobile.obderex_android_app.ui.components.ProfileLinearArrow;
import com.google.android.material.textfield.TextInputEditText;

public final class ProfileActivityBinding {
    /**
     * Private and exposed only through getRoot. bind casts the root View to ConstraintLayout, so a
     * tree with another root type cannot be bound.
     */
    private final ConstraintLayout rootView;
    public final ProfileLinearArrow address;
    public final View addressClickable;
    public final ScrollView bioScroll;
    public final Button btnSaveProfile;
    public final RelativeLayout deleteRow;
    public final TextInputEditText dob;
    public final View dobClickable;
    public final ProfileLinearArrow email;
    public final Spinner genderSpinner;
    public final ProfileEditText lastName;
    public final RelativeLayout logoutRow;
    public final TextInputEditText mobile;
    public final ProfileEditText name;
    public final ImageView photo;
    public final ProgressBar progressMyProfile;
    /**
     * A nested binding for the toolbar. It is created only after every other lookup in bind has
     * succeeded.
     */
    public final ToolbarTitleBinding toolbarProfile;

    /**
     * Receives every view that bind found, including some that get no field here, such as
     * arrowImage, infoText and llEmail. Only the root and sixteen views are kept.
     */
    private ProfileActivityBinding(ConstraintLayout rootView, ProfileLinearArrow address, View addressClickable, ImageView arrowImage,
            ImageView arrowImageLogout, ScrollView bioScroll, Button btnSaveProfile, RelativeLayout deleteRow, TextInputEditText dob,
            View dobClickable, ProfileLinearArrow email, Spinner genderSpinner, TextView infoLogoutText, TextView infoText,
            ProfileEditText lastName, RelativeLayout layoutImageContainer, LinearLayout layoutProfile, RelativeLayout llAddress,
            RelativeLayout llEmail, RelativeLayout logoutRow, TextInputEditText mobile, ProfileEditText name, ImageView photo,
            ProgressBar progressMyProfile, ToolbarTitleBinding toolbarProfile) {
        this.rootView = rootView;
        this.address = address;
        this.addressClickable = addressClickable;
        this.bioScroll = bioScroll;
        this.btnSaveProfile = btnSaveProfile;
        this.deleteRow = deleteRow;
        this.dob = dob;
        this.dobClickable = dobClickable;
        this.email = email;
        this.genderSpinner = genderSpinner;
        this.lastName = lastName;
        this.logoutRow = logoutRow;
        this.mobile = mobile;
        this.name = name;
        this.photo = photo;
        this.progressMyProfile = progressMyProfile;
        this.toolbarProfile = toolbarProfile;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so nothing is attached and the inflater has no parent from which to
     * build layout params for the root.
     */
    public static ProfileActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and the root is added by hand only when
     * attachToParent is true. Passing true with a null parent throws NullPointerException at
     * addView. The parent is still given to the inflater so that the root's layout params fit that
     * parent type.
     */
    public static ProfileActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The freshly inflated tree goes through the same checks as any view passed to bind
        // directly, so a layout lacking a required id fails here, after any attach above.
        return bind(root);
    }

    /**
     * Each step stores its id before the lookup and breaks out of the labeled block on null, so
     * afterwards id names the first missing view. For example, if dob is absent, the seven checks
     * before it pass and the exception text ends with dob's resource name. findViewById searches
     * the whole subtree under root. Views that have no field, such as arrowImage and infoText,
     * must still be present.
     */
    public static ProfileActivityBinding bind(View root) {
        int id;
        // Leaves the block with the id of the first missing view
        missingId:
        {
            id = R.id.address;
            ProfileLinearArrow address = root.findViewById(R.id.address);
            if (address == null) {
                break missingId;
            }
            id = R.id.addressClickable;
            View addressClickable = root.findViewById(R.id.addressClickable);
            if (addressClickable == null) {
                break missingId;
            }
            id = R.id.arrowImage;
            ImageView arrowImage = root.findViewById(R.id.arrowImage);
            if (arrowImage == null) {
                break missingId;
            }
            id = R.id.arrowImageLogout;
            ImageView arrowImageLogout = root.findViewById(R.id.arrowImageLogout);
            if (arrowImageLogout == null) {
                break missingId;
            }
            id = R.id.bioScroll;
            ScrollView bioScroll = root.findViewById(R.id.bioScroll);
            if (bioScroll == null) {
                break missingId;
            }
            id = R.id.btnSaveProfile;
            Button btnSaveProfile = root.findViewById(R.id.btnSaveProfile);
            if (btnSaveProfile == null) {
                break missingId;
            }
            id = R.id.deleteRow;
            RelativeLayout deleteRow = root.findViewById(R.id.deleteRow);
            if (deleteRow == null) {
                break missingId;
            }
            id = R.id.dob;
            TextInputEditText dob = root.findViewById(R.id.dob);
            if (dob == null) {
                break missingId;
            }
            id = R.id.dobClickable;
            View dobClickable = root.findViewById(R.id.dobClickable);
            if (dobClickable == null) {
                break missingId;
            }
            id = R.id.email;
            ProfileLinearArrow email = root.findViewById(R.id.email);
            if (email == null) {
                break missingId;
            }
            id = R.id.genderSpinner;
            Spinner genderSpinner = root.findViewById(R.id.genderSpinner);
            if (genderSpinner == null) {
                break missingId;
            }
            id = R.id.infoLogoutText;
            TextView infoLogoutText = root.findViewById(R.id.infoLogoutText);
            if (infoLogoutText == null) {
                break missingId;
            }
            id = R.id.infoText;
            TextView infoText = root.findViewById(R.id.infoText);
            if (infoText == null) {
                break missingId;
            }
            id = R.id.lastName;
            ProfileEditText lastName = root.findViewById(R.id.lastName);
            if (lastName == null) {
                break missingId;
            }
            id = R.id.layoutImageContainer;
            RelativeLayout layoutImageContainer = root.findViewById(R.id.layoutImageContainer);
            if (layoutImageContainer == null) {
                break missingId;
            }
            id = R.id.layoutProfile;
            LinearLayout layoutProfile = root.findViewById(R.id.layoutProfile);
            if (layoutProfile == null) {
                break missingId;
            }
            id = R.id.llAddress;
            RelativeLayout llAddress = root.findViewById(R.id.llAddress);
            if (llAddress == null) {
                break missingId;
            }
            id = R.id.llEmail;
            RelativeLayout llEmail = root.findViewById(R.id.llEmail);
            if (llEmail == null) {
                break missingId;
            }
            id = R.id.logoutRow;
            RelativeLayout logoutRow = root.findViewById(R.id.logoutRow);
            if (logoutRow == null) {
                break missingId;
            }
            id = R.id.mobile;
            TextInputEditText mobile = root.findViewById(R.id.mobile);
            if (mobile == null) {
                break missingId;
            }
            id = R.id.name;
            ProfileEditText name = root.findViewById(R.id.name);
            if (name == null) {
                break missingId;
            }
            id = R.id.photo;
            ImageView photo = root.findViewById(R.id.photo);
            if (photo == null) {
                break missingId;
            }
            id = R.id.progressMyProfile;
            ProgressBar progressMyProfile = root.findViewById(R.id.progressMyProfile);
            if (progressMyProfile == null) {
                break missingId;
            }
            // The resource id uses an underscore, unlike the field name toolbarProfile. The view
            // found here is handed to the nested binding instead of being stored directly.
            id = R.id.toolbar_profile;
            View toolbarView = root.findViewById(R.id.toolbar_profile);
            if (toolbarView == null) {
                break missingId;
            }
            // Runs only once the toolbar view is known to exist. Any exception thrown by the
            // nested bind propagates out of this method unchanged.
            ToolbarTitleBinding toolbarProfile = ToolbarTitleBinding.bind(toolbarView);
            // The cast comes last, so a layout whose root is not a ConstraintLayout fails with
            // ClassCastException only after every child lookup and the toolbar bind have
            // succeeded.
            return new ProfileActivityBinding((ConstraintLayout) root, address, addressClickable, arrowImage, arrowImageLogout, bioScroll,
                    btnSaveProfile, deleteRow, dob, dobClickable, email, genderSpinner, infoLogoutText, infoText, lastName,
                    layoutImageContainer, layoutProfile, llAddress, llEmail, logoutRow, mobile, name, photo, progressMyProfile,
                    toolbarProfile);
        }
        // getResourceName turns the numeric id into its package:type/entry form, which makes the
        // failure message readable without looking up the number.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
