/*
 * Inflates or wraps the terms-of-service screen, whose root must be a RelativeLayout. It exposes
 * the continue button, checkbox, exit image and progress bar, plus the title and body views of its
 * terms, privacy, EULA and disclaimer sections. inflate builds the tree and passes it to bind.
 * bind requires every view it looks up to be present, in a fixed order, and throws a
 * NullPointerException naming the first absent one. Only after every lookup succeeds does the
 * constructor map the found views onto fields, some of which are named differently from their IDs.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obderex.mobile.obderex_android_app.R;

/**
 * Several public fields carry names that differ from the view IDs they hold. The constructor
 * defines that mapping, so check it before renaming an ID in the layout.
 */
public final class TermsOfServiceBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final AppCompatCheckBox checkbox;

  /**
   * Although bind also requires a view with ID checkboxLayout, this field is filled from the view
   * with ID layoutChecbox.
   */
  @NonNull
  public final ConstraintLayout checkboxLayout;

  @NonNull
  public final TextView disclaimerText;

  @NonNull
  public final ImageView disclaimerTitleImage;

  @NonNull
  public final RelativeLayout disclaimerTitleLayout;

  @NonNull
  public final TextView disclaimerTitleText;

  @NonNull
  public final TextView eulaText;

  @NonNull
  public final ImageView eulaTitleImage;

  @NonNull
  public final RelativeLayout eulaTitleLayout;

  @NonNull
  public final ImageView exitImage;

  @NonNull
  public final LinearLayout termsAndConditionsLayout;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final ImageView privacyTitleImage;

  @NonNull
  public final RelativeLayout privacyTitleLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final ImageView termsTitleImage;

  @NonNull
  public final RelativeLayout termsTitleLayout;

  /**
   * Filled from the view with ID titleTerms, not from the view with ID termsTitleText.
   */
  @NonNull
  public final TextView termsTitleText;

  /**
   * Arguments arrive in the same order as the lookups in bind. Many parameters share a type, such
   * as the TextViews and the two ConstraintLayouts, so a reordered argument still compiles while
   * putting a view in the wrong field. The call in bind must therefore follow this list exactly.
   */
  private TermsOfServiceBinding(@NonNull RelativeLayout rootView, @NonNull Button btnContinue,
      @NonNull TextView btnTermsAndConditionsFirst,
      @NonNull TextView btnTermsAndConditionsSecond, @NonNull AppCompatCheckBox checkbox,
      @NonNull ConstraintLayout checkboxLayout, @NonNull TextView disclaimerText,
      @NonNull ImageView disclaimerTitleImage, @NonNull RelativeLayout disclaimerTitleLayout,
      @NonNull TextView disclaimerTitleTextView, @NonNull TextView eulaText,
      @NonNull ImageView eulaTitleImage, @NonNull RelativeLayout eulaTitleLayout,
      @NonNull TextView eulaTitleText, @NonNull ImageView imageExit,
      @NonNull ConstraintLayout layoutChecbox,
      @NonNull LinearLayout layoutTermsAndConditions, @NonNull TextView privacyText,
      @NonNull ImageView privacyTitleImage, @NonNull RelativeLayout privacyTitleLayout,
      @NonNull TextView privacyTitleText,
      @NonNull ProgressBar progressTermsAndConditions, @NonNull ScrollView svTaC,
      @NonNull TextView termsText, @NonNull ImageView termsTitleImage,
      @NonNull RelativeLayout termsTitleLayout, @NonNull TextView termsTitleText,
      @NonNull TextView titleTerms) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.checkbox = checkbox;
    this.checkboxLayout = layoutChecbox;
    this.disclaimerText = disclaimerText;
    this.disclaimerTitleImage = disclaimerTitleImage;
    this.disclaimerTitleLayout = disclaimerTitleLayout;
    // disclaimerTitleText takes the disclaimerTitleTextView argument, which bind fills from the
    // view with ID disclaimerTitleText.
    this.disclaimerTitleText = disclaimerTitleTextView;
    this.eulaText = eulaText;
    this.eulaTitleImage = eulaTitleImage;
    this.eulaTitleLayout = eulaTitleLayout;
    // exitImage, termsAndConditionsLayout and progressBar hold the views with IDs imageExit,
    // layoutTermsAndConditions and progressTermsAndConditions.
    this.exitImage = imageExit;
    this.termsAndConditionsLayout = layoutTermsAndConditions;
    this.privacyText = privacyText;
    this.privacyTitleImage = privacyTitleImage;
    this.privacyTitleLayout = privacyTitleLayout;
    this.progressBar = progressTermsAndConditions;
    this.termsText = termsText;
    this.termsTitleImage = termsTitleImage;
    this.termsTitleLayout = termsTitleLayout;
    this.termsTitleText = titleTerms;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static TermsOfServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent. Without a container, the root gets no layout parameters from
    // the inflater until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsOfServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so parent only shapes layout parameters. With
    // attachToParent true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_terms_of_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsOfServiceBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it names the view that was not found.
    // For example, if eulaText is missing, the first nine lookups succeed and the message names
    // eulaText.
    int id;
    // On a missing view, break out with its ID to report it.
    missingId: {
      id = R.id.btnContinue;
      // findViewById searches the root and its descendants and returns the first match. Assigning
      // the result to Button inserts a cast, so a view of another type under this ID throws
      // ClassCastException instead of breaking out. The same holds for each typed lookup below.
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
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

      id = R.id.checkbox;
      AppCompatCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkboxLayout;
      ConstraintLayout checkboxLayout = rootView.findViewById(id);
      if (checkboxLayout == null) {
        break missingId;
      }

      id = R.id.disclaimerText;
      TextView disclaimerText = rootView.findViewById(id);
      if (disclaimerText == null) {
        break missingId;
      }

      id = R.id.disclaimerTitleImage;
      ImageView disclaimerTitleImage = rootView.findViewById(id);
      if (disclaimerTitleImage == null) {
        break missingId;
      }

      id = R.id.disclaimerTitleLayout;
      RelativeLayout disclaimerTitleLayout = rootView.findViewById(id);
      if (disclaimerTitleLayout == null) {
        break missingId;
      }

      id = R.id.disclaimerTitleText;
      TextView disclaimerTitleText = rootView.findViewById(id);
      if (disclaimerTitleText == null) {
        break missingId;
      }

      id = R.id.eulaText;
      TextView eulaText = rootView.findViewById(id);
      if (eulaText == null) {
        break missingId;
      }

      id = R.id.eulaTitleImage;
      ImageView eulaTitleImage = rootView.findViewById(id);
      if (eulaTitleImage == null) {
        break missingId;
      }

      id = R.id.eulaTitleLayout;
      RelativeLayout eulaTitleLayout = rootView.findViewById(id);
      if (eulaTitleLayout == null) {
        break missingId;
      }

      id = R.id.eulaTitleText;
      TextView eulaTitleText = rootView.findViewById(id);
      if (eulaTitleText == null) {
        break missingId;
      }

      id = R.id.imageExit;
      ImageView imageExit = rootView.findViewById(id);
      if (imageExit == null) {
        break missingId;
      }

      id = R.id.layoutChecbox;
      ConstraintLayout layoutChecbox = rootView.findViewById(id);
      if (layoutChecbox == null) {
        break missingId;
      }

      id = R.id.layoutTermsAndConditions;
      LinearLayout layoutTermsAndConditions = rootView.findViewById(id);
      if (layoutTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.privacyText;
      TextView privacyText = rootView.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.privacyTitleImage;
      ImageView privacyTitleImage = rootView.findViewById(id);
      if (privacyTitleImage == null) {
        break missingId;
      }

      id = R.id.privacyTitleLayout;
      RelativeLayout privacyTitleLayout = rootView.findViewById(id);
      if (privacyTitleLayout == null) {
        break missingId;
      }

      id = R.id.privacyTitleText;
      TextView privacyTitleText = rootView.findViewById(id);
      if (privacyTitleText == null) {
        break missingId;
      }

      id = R.id.progressTermsAndConditions;
      ProgressBar progressTermsAndConditions = rootView.findViewById(id);
      if (progressTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.svTaC;
      ScrollView svTaC = rootView.findViewById(id);
      if (svTaC == null) {
        break missingId;
      }

      id = R.id.termsText;
      TextView termsText = rootView.findViewById(id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.termsTitleImage;
      ImageView termsTitleImage = rootView.findViewById(id);
      if (termsTitleImage == null) {
        break missingId;
      }

      id = R.id.termsTitleLayout;
      RelativeLayout termsTitleLayout = rootView.findViewById(id);
      if (termsTitleLayout == null) {
        break missingId;
      }

      id = R.id.termsTitleText;
      TextView termsTitleText = rootView.findViewById(id);
      if (termsTitleText == null) {
        break missingId;
      }

      id = R.id.titleTerms;
      TextView titleTerms = rootView.findViewById(id);
      if (titleTerms == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after every lookup succeeds. The arguments must match
      // the constructor's parameter order one for one.
      return new TermsOfServiceBinding((RelativeLayout) rootView, btnContinue,
          btnTermsAndConditionsFirst, btnTermsAndConditionsSecond, checkbox, checkboxLayout,
          disclaimerText, disclaimerTitleImage, disclaimerTitleLayout, disclaimerTitleText,
          eulaText, eulaTitleImage, eulaTitleLayout, eulaTitleText, imageExit, layoutChecbox,
          layoutTermsAndConditions, privacyText, privacyTitleImage, privacyTitleLayout,
          privacyTitleText, progressTermsAndConditions, svTaC, termsText, termsTitleImage,
          termsTitleLayout, termsTitleText, titleTerms);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
