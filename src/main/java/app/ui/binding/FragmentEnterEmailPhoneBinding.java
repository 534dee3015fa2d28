/*
 * Gives typed access to the fragment_enter_email_phone form. That form has name, surname, email
 * and phone inputs of the EnrollmentEditText class, a CountryCodePicker, a terms checkbox, and the
 * validate and login controls. bind finds twenty-one views by ID in order and takes the root
 * itself as layoutLogin without a lookup. It then passes twenty-two views plus the root to the
 * constructor, which keeps fifteen as fields. A missing ID ends in a NullPointerException naming
 * it. Both inflate overloads create the tree and call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obderex.mobile.obderex_android_app.R;
import com.obderex.mobile.obderex_android_app.ui.components.EnrollmentEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

/**
 * Every field is final and set once by the private constructor, so an instance always refers to
 * the views bind found.
 */
public final class FragmentEnterEmailPhoneBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnGoToLogin;

  @NonNull
  public final TextView btnTermsAndConditionsSecond;

  @NonNull
  public final Button btnValidateData;

  @NonNull
  public final AppCompatCheckBox cbTermsAndConditions;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final ConstraintLayout clName;

  @NonNull
  public final ConstraintLayout clSurname;

  @NonNull
  public final EnrollmentEditText email;

  @NonNull
  public final EnrollmentEditText firstName;

  /**
   * The same object as rootView: bind uses the root itself rather than searching for it, so this
   * field and getRoot return one view.
   */
  @NonNull
  public final RelativeLayout layoutLogin;

  @NonNull
  public final EnrollmentEditText lastName;

  @NonNull
  public final EnrollmentEditText phone;

  @NonNull
  public final TextView textGoToLogin;

  @NonNull
  public final TextView textGoToLoginFinal;

  @NonNull
  public final TextView titleInputEmailAndPhone;

  /**
   * btnTermsAndConditionsFirst, llEnrollmentForm, prefixTitle, separator, termsAndButtonContainer
   * and both TextInputLayouts are verified by bind but passed here without being stored.
   */
  private FragmentEnterEmailPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnGoToLogin, @NonNull TextView btnTermsAndConditionsFirst,
      @NonNull TextView btnTermsAndConditionsSecond, @NonNull Button btnValidateData,
      @NonNull AppCompatCheckBox cbTermsAndConditions, @NonNull CountryCodePicker ccp,
      @NonNull ConstraintLayout clName, @NonNull ConstraintLayout clSurname,
      @NonNull EnrollmentEditText email, @NonNull EnrollmentEditText firstName,
      @NonNull RelativeLayout layoutLogin, @NonNull EnrollmentEditText lastName,
      @NonNull LinearLayout llEnrollmentForm, @NonNull EnrollmentEditText phone,
      @NonNull TextView prefixTitle, @NonNull View separator,
      @NonNull LinearLayout termsAndButtonContainer, @NonNull TextView textGoToLogin,
      @NonNull TextView textGoToLoginFinal, @NonNull TextInputLayout textInputLayoutName,
      @NonNull TextInputLayout textInputLayoutSurname, @NonNull TextView titleInputEmailAndPhone) {
    this.rootView = rootView;
    this.btnGoToLogin = btnGoToLogin;
    this.btnTermsAndConditionsSecond = btnTermsAndConditionsSecond;
    this.btnValidateData = btnValidateData;
    this.cbTermsAndConditions = cbTermsAndConditions;
    this.ccp = ccp;
    this.clName = clName;
    this.clSurname = clSurname;
    this.email = email;
    this.firstName = firstName;
    this.layoutLogin = layoutLogin;
    this.lastName = lastName;
    this.phone = phone;
    this.textGoToLogin = textGoToLogin;
    this.textGoToLoginFinal = textGoToLoginFinal;
    this.titleInputEmailAndPhone = titleInputEmailAndPhone;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterEmailPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterEmailPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's top view, which bind casts
    // to RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_enter_email_phone, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any RelativeLayout whose subtree holds these IDs, including one inflated elsewhere.
   */
  @NonNull
  public static FragmentEnterEmailPhoneBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves id holding the failed ID, and only a complete pass reaches the return
    // inside this block.
    missingId: {
      id = R.id.btnGoToLogin;
      TextView btnGoToLogin = rootView.findViewById(id);
      if (btnGoToLogin == null) {
        break missingId;
      }

      id = R.id.btnTermsAndConditionsFirst;
      TextView btnTermsAndConditionsFirst = rootView.findViewById(id);
      if (btnTermsAndConditionsFirst == null) {
        break missingId;
      }

      id = R.id.btnTermsAndConditionsSecond;
      TextView btnTermsAndConditionsSecond = rootView.findViewById(id);
      if (btnTermsAndConditionsSecond == null) {
        break missingId;
      }

      id = R.id.btnValidateData;
      Button btnValidateData = rootView.findViewById(id);
      if (btnValidateData == null) {
        break missingId;
      }

      id = R.id.cbTermsAndConditions;
      AppCompatCheckBox cbTermsAndConditions = rootView.findViewById(id);
      if (cbTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.ccp;
      // findViewById is generic, so if the view with this ID is of another class, the assignment
      // throws ClassCastException instead of producing the missing-view message. The same applies
      // to each EnrollmentEditText lookup.
      CountryCodePicker ccp = rootView.findViewById(id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.clName;
      ConstraintLayout clName = rootView.findViewById(id);
      if (clName == null) {
        break missingId;
      }

      id = R.id.clSurname;
      ConstraintLayout clSurname = rootView.findViewById(id);
      if (clSurname == null) {
        break missingId;
      }

      id = R.id.email;
      EnrollmentEditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.firstName;
      EnrollmentEditText firstName = rootView.findViewById(id);
      if (firstName == null) {
        break missingId;
      }

      // No lookup and no change to id: the root is used directly. A root that is not a
      // RelativeLayout fails here with ClassCastException, and a later missing ID still reports
      // its own name because id is untouched.
      RelativeLayout layoutLogin = (RelativeLayout) rootView;

      id = R.id.lastName;
      EnrollmentEditText lastName = rootView.findViewById(id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.llEnrollmentForm;
      LinearLayout llEnrollmentForm = rootView.findViewById(id);
      if (llEnrollmentForm == null) {
        break missingId;
      }

      id = R.id.phone;
      EnrollmentEditText phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.prefixTitle;
      TextView prefixTitle = rootView.findViewById(id);
      if (prefixTitle == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.termsAndButtonContainer;
      LinearLayout termsAndButtonContainer = rootView.findViewById(id);
      if (termsAndButtonContainer == null) {
        break missingId;
      }

      id = R.id.textGoToLogin;
      TextView textGoToLogin = rootView.findViewById(id);
      if (textGoToLogin == null) {
        break missingId;
      }

      id = R.id.textGoToLoginFinal;
      TextView textGoToLoginFinal = rootView.findViewById(id);
      if (textGoToLoginFinal == null) {
        break missingId;
      }

      id = R.id.textInputLayoutName;
      TextInputLayout textInputLayoutName = rootView.findViewById(id);
      if (textInputLayoutName == null) {
        break missingId;
      }

      id = R.id.textInputLayoutSurname;
      TextInputLayout textInputLayoutSurname = rootView.findViewById(id);
      if (textInputLayoutSurname == null) {
        break missingId;
      }

      id = R.id.titleInputEmailAndPhone;
      TextView titleInputEmailAndPhone = rootView.findViewById(id);
      if (titleInputEmailAndPhone == null) {
        break missingId;
      }

      // layoutLogin is passed twice, once as the root and once as its own field, so rootView and
      // layoutLogin end up as the same view.
      return new FragmentEnterEmailPhoneBinding(layoutLogin, btnGoToLogin,
          btnTermsAndConditionsFirst, btnTermsAndConditionsSecond, btnValidateData,
          cbTermsAndConditions, ccp, clName, clSurname, email, firstName, layoutLogin, lastName,
          llEnrollmentForm, phone, prefixTitle, separator, termsAndButtonContainer, textGoToLogin,
          textGoToLoginFinal, textInputLayoutName, textInputLayoutSurname, titleInputEmailAndPhone);
    }
    // The name is in package:id/name form; for example, a missing phone field gives a message
    // ending in id/phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
