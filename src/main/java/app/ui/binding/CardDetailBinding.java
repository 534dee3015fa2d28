/*
 * Inflates or wraps the card detail screen and gives typed access to its views, turning each
 * included sub-layout into its own nested binding. Callers either call inflate, which builds the
 * tree and passes it straight to bind, or call bind on a tree they already have. bind looks up
 * each required view in a fixed order and builds the holder only when all are present. Otherwise
 * it throws a NullPointerException naming the first absent view, so no partly filled object is
 * ever returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.obderex.mobile.obderex_android_app.R;

public final class CardDetailBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final InfoDialogBinding bottomSheet;

  @NonNull
  public final AddCardBinding cardDeletedLayout;

  @NonNull
  public final PanCardItemBinding cardDetailLayout;

  @NonNull
  public final TextView bioInfoText;

  @NonNull
  public final PaymentsToolbarBinding toolbarPayment;

  private CardDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull InfoDialogBinding bottomSheet, @NonNull AddCardBinding cardDeletedLayout,
      @NonNull PanCardItemBinding cardDetailLayout, @NonNull TextView bioInfoText,
      @NonNull PaymentsToolbarBinding toolbarPayment) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cardDeletedLayout = cardDeletedLayout;
    this.cardDetailLayout = cardDetailLayout;
    this.bioInfoText = bioInfoText;
    this.toolbarPayment = toolbarPayment;
  }

  @NonNull
  public CoordinatorLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so parent only supplies matching layout
    // parameters and attaching is left to the addView below. With attachToParent true, parent must
    // be non-null, or that call throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID that was not found. For
    // example, if layoutCardDeleted is absent, bottomSheet is already bound and the message names
    // layoutCardDeleted.
    int id;
    // On a missing view, break out with its ID to report it.
    missingId: {
      id = R.id.bottomSheet;
      View bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }
      // The found view is handed to the nested binding's bind, and its result becomes the
      // bottomSheet field.
      InfoDialogBinding bindingBottomSheet = InfoDialogBinding.bind(bottomSheet);

      id = R.id.layoutCardDeleted;
      View layoutCardDeleted = rootView.findViewById(id);
      if (layoutCardDeleted == null) {
        break missingId;
      }
      AddCardBinding bindingLayoutCardDeleted = AddCardBinding.bind(layoutCardDeleted);

      id = R.id.layoutCardDetail;
      View layoutCardDetail = rootView.findViewById(id);
      if (layoutCardDetail == null) {
        break missingId;
      }
      PanCardItemBinding bindingLayoutCardDetail = PanCardItemBinding.bind(layoutCardDetail);

      id = R.id.textBioInfo;
      TextView textBioInfo = rootView.findViewById(id);
      if (textBioInfo == null) {
        break missingId;
      }

      id = R.id.toolbaPayment;
      View toolbaPayment = rootView.findViewById(id);
      if (toolbaPayment == null) {
        break missingId;
      }
      PaymentsToolbarBinding bindingToolbaPayment = PaymentsToolbarBinding.bind(toolbaPayment);

      // The CoordinatorLayout cast runs only after every lookup succeeds, and it throws
      // ClassCastException for any other root type. The fields cardDeletedLayout,
      // cardDetailLayout, bioInfoText and toolbarPayment hold what was found under
      // layoutCardDeleted, layoutCardDetail, textBioInfo and toolbaPayment.
      return new CardDetailBinding((CoordinatorLayout) rootView, bindingBottomSheet,
          bindingLayoutCardDeleted, bindingLayoutCardDetail, textBioInfo,
          bindingToolbaPayment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
