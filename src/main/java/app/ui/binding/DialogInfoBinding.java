/*
 * Binds the info dialog, which holds a title, description and explanation text, primary, secondary
 * and exit buttons, an exit icon and a help area. Inflate builds the tree, and bind looks up
 * twelve ids in order, throwing with the resource name of the first absent one. The root must be a
 * CardView; it is cast between the lookups and passed both as the root and as the card, so the two
 * are the same view. Ten views are kept as fields; buttonOne, the card and the help image are not.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.obderex.mobile.obderex_android_app.R;

public final class DialogInfoBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final LinearLayout btnHelpDialog;

  @NonNull
  public final Button btnSecondary;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final LinearLayout buttonTwo;

  @NonNull
  public final LinearLayout iconExit;

  @NonNull
  public final RelativeLayout rlHelpDialog;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textExplanation;

  @NonNull
  public final TextView textTitle;

  /**
   * Parameters follow bind's lookup order with the root in front. Many share the Button,
   * LinearLayout or TextView type, so a swapped pair would compile but would store the wrong view.
   */
  private DialogInfoBinding(@NonNull CardView rootView, @NonNull Button btnExit,
      @NonNull LinearLayout btnHelpDialog, @NonNull Button btnSecondary, @NonNull Button btnSubmit,
      @NonNull LinearLayout buttonOne, @NonNull LinearLayout buttonTwo,
      @NonNull CardView dialogInfoCard, @NonNull LinearLayout iconExit, @NonNull ImageView ivHelp,
      @NonNull RelativeLayout rlHelpDialog, @NonNull TextView textDescription,
      @NonNull TextView textExplanation, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnHelpDialog = btnHelpDialog;
    this.btnSecondary = btnSecondary;
    this.btnSubmit = btnSubmit;
    this.buttonTwo = buttonTwo;
    this.iconExit = iconExit;
    this.rlHelpDialog = rlHelpDialog;
    this.textDescription = textDescription;
    this.textExplanation = textExplanation;
    this.textTitle = textTitle;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the dialog's own root; attaching happens only
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and reports that view's resource name.
    int id;
    missingId: {
      id = R.id.btnExit;
      Button btnExit = (Button) rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnHelpDialog;
      LinearLayout btnHelpDialog = (LinearLayout) rootView.findViewById(id);
      if (btnHelpDialog == null) {
        break missingId;
      }

      id = R.id.btnSecondary;
      Button btnSecondary = (Button) rootView.findViewById(id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = (Button) rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.buttonOne;
      LinearLayout buttonOne = (LinearLayout) rootView.findViewById(id);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.buttonTwo;
      LinearLayout buttonTwo = (LinearLayout) rootView.findViewById(id);
      if (buttonTwo == null) {
        break missingId;
      }

      // Cast from the root, not looked up; a root that is not a CardView throws ClassCastException
      // here, after the first six lookups have passed.
      CardView dialogInfoCard = (CardView) rootView;

      id = R.id.iconExit;
      LinearLayout iconExit = (LinearLayout) rootView.findViewById(id);
      if (iconExit == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      ImageView ivHelp = (ImageView) rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.rlHelpDialog;
      RelativeLayout rlHelpDialog = (RelativeLayout) rootView.findViewById(id);
      if (rlHelpDialog == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = (TextView) rootView.findViewById(id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textExplanation;
      TextView textExplanation = (TextView) rootView.findViewById(id);
      if (textExplanation == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = (TextView) rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // dialogInfoCard is passed both as the root and as the card parameter, so both refer to the
      // view that bind received.
      return new DialogInfoBinding(dialogInfoCard, btnExit, btnHelpDialog, btnSecondary,
          btnSubmit, buttonOne, buttonTwo, dialogInfoCard, iconExit, ivHelp, rlHelpDialog,
          textDescription, textExplanation, textTitle);
    }
    // Example: if only textTitle is absent, all eleven earlier checks pass, id holds
    // R.id.textTitle, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
