/*
 * Wraps the fragment_cards layout, whose root is a CoordinatorLayout, and nests a second binding
 * for an included bottom sheet. inflate creates the tree, attaches it on request, and calls bind.
 * bind first finds the bottomSheet view and wraps it with InfoDialogBinding.bind, then checks
 * seven more ids in order. The first null lookup ends in a NullPointerException naming that id.
 * btnCard is required but gets no field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.obderex.mobile.obderex_android_app.R;

public final class FragmentCardsBinding {
  private final CoordinatorLayout rootView;

  /**
   * Holds the nested binding for the bottomSheet view, not the view itself. Its own views are
   * reached through this object.
   */
  public final InfoDialogBinding bottomSheet;

  public final TextView explainCard;

  public final ImageView imageCard;

  public final ConstraintLayout layoutCard;

  public final ConstraintLayout layoutNoCard;

  public final TextView numberCard;

  public final TextView textBioInfo;

  public final TextView textTitle;

  /**
   * btnCard is accepted but not stored, so it is reachable only through getRoot.
   */
  private FragmentCardsBinding(CoordinatorLayout rootView, InfoDialogBinding bottomSheet,
      ImageView btnCard, TextView explainCard, ImageView imageCard, ConstraintLayout layoutCard,
      ConstraintLayout layoutNoCard, TextView numberCard, TextView textBioInfo, TextView textTitle) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.explainCard = explainCard;
    this.imageCard = imageCard;
    this.layoutCard = layoutCard;
    this.layoutNoCard = layoutNoCard;
    this.numberCard = numberCard;
    this.textBioInfo = textBioInfo;
    this.textTitle = textTitle;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentCardsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCardsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false makes the inflater return the layout root. addView attaches it afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCardsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bottomSheet;
      // Taken as a plain View because its contents are resolved by the nested binding, not cast
      // here.
      View bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it throws propagates out
      // of this bind before btnCard and the rest are checked.
      InfoDialogBinding bottomSheetBinding = InfoDialogBinding.bind(bottomSheet);

      id = R.id.btnCard;
      ImageView btnCard = (ImageView) rootView.findViewById(id);
      if (btnCard == null) {
        break missingId;
      }

      id = R.id.explainCard;
      TextView explainCard = (TextView) rootView.findViewById(id);
      if (explainCard == null) {
        break missingId;
      }

      id = R.id.imageCard;
      ImageView imageCard = (ImageView) rootView.findViewById(id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.layoutCard;
      ConstraintLayout layoutCard = (ConstraintLayout) rootView.findViewById(id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.layoutNoCard;
      ConstraintLayout layoutNoCard = (ConstraintLayout) rootView.findViewById(id);
      if (layoutNoCard == null) {
        break missingId;
      }

      id = R.id.numberCard;
      TextView numberCard = (TextView) rootView.findViewById(id);
      if (numberCard == null) {
        break missingId;
      }

      id = R.id.textBioInfo;
      TextView textBioInfo = (TextView) rootView.findViewById(id);
      if (textBioInfo == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = (TextView) rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only after all lookups succeed. Another root type throws
      // ClassCastException.
      return new FragmentCardsBinding((CoordinatorLayout) rootView, bottomSheetBinding, btnCard,
          explainCard, imageCard, layoutCard, layoutNoCard, numberCard, textBioInfo, textTitle);
    }
    // Reached only by break from one of this method's own lookups, not from the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
