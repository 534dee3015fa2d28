/*
 * Binds the enrollment layout: a toolbar with a back button and a progress title, a step
 * indicator, and a custom pager. Inflate builds the tree, and bind looks up seven child ids in
 * order, throwing with the first missing one's resource name. The root must be a RelativeLayout
 * and doubles as layoutRoot, so getRoot and layoutRoot return the same view. The app bar and the
 * verify layout must be present for bind to succeed, though neither is stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.badoualy.stepperindicator.StepperIndicator;
import com.obderex.mobile.obderex_android_app.R;
import com.obderex.mobile.obderex_android_app.ui.components.EnrollmentViewPager;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityEnrollmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Same object as rootView, taken from the cast root rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final StepperIndicator stepperIndicator;

  @NonNull
  public final TextView textTitleProgress;

  @NonNull
  public final Toolbar toolbarEnrollment;

  @NonNull
  public final EnrollmentViewPager viewPager;

  /**
   * Parameters follow bind's lookup order with the root in front; rootView and layoutRoot both
   * receive the same cast root.
   */
  private ActivityEnrollmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appToolbar, @NonNull ImageView btnBack,
      @NonNull LinearLayout layoutVerify, @NonNull RelativeLayout layoutRoot,
      @NonNull StepperIndicator stepperIndicator, @NonNull TextView textTitleProgress,
      @NonNull Toolbar toolbarEnrollment, @NonNull EnrollmentViewPager viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutRoot = layoutRoot;
    this.stepperIndicator = stepperIndicator;
    this.textTitleProgress = textTitleProgress;
    this.toolbarEnrollment = toolbarEnrollment;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnrollmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnrollmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root; addView then attaches it
    // when asked, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_enrollment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnrollmentBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and reports that view's resource name.
    int id;
    missingId: {
      id = R.id.appToolbar;
      AppBarLayout appToolbar = (AppBarLayout) rootView.findViewById(id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = (ImageView) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layoutVerify;
      LinearLayout layoutVerify = (LinearLayout) rootView.findViewById(id);
      if (layoutVerify == null) {
        break missingId;
      }

      // The root is cast before the remaining lookups, so a root of another type throws
      // ClassCastException here, after three children were found and before stepperIndicator is
      // checked.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.stepperIndicator;
      StepperIndicator stepperIndicator = (StepperIndicator) rootView.findViewById(id);
      if (stepperIndicator == null) {
        break missingId;
      }

      id = R.id.textTitleProgress;
      TextView textTitleProgress = (TextView) rootView.findViewById(id);
      if (textTitleProgress == null) {
        break missingId;
      }

      id = R.id.toolbarEnrollment;
      Toolbar toolbarEnrollment = (Toolbar) rootView.findViewById(id);
      if (toolbarEnrollment == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The cast needs the view under this id to be the EnrollmentViewPager subclass; a plain
      // pager there throws ClassCastException instead of the missing-view error.
      EnrollmentViewPager viewPager = (EnrollmentViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // layoutRoot is passed for both the root and the layoutRoot parameter, which ties the two
      // fields to one view.
      return new ActivityEnrollmentBinding(layoutRoot, appToolbar, btnBack,
          layoutVerify, layoutRoot, stepperIndicator, textTitleProgress, toolbarEnrollment,
          viewPager);
    }
    // Example: if only toolbarEnrollment is absent, six checks pass, id holds
    // R.id.toolbarEnrollment, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
