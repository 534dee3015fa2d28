/*
 * Inflates or wraps the cards screen, whose root must be a ConstraintLayout, and exposes the
 * included payments toolbar as its own nested binding. bind checks that containerCards and then
 * toolbaPayment exist. If either is absent, it throws a NullPointerException naming the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obderex.mobile.obderex_android_app.R;

public final class CardsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PaymentsToolbarBinding toolbarPayment;

  private CardsBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout containerCards,
      @NonNull PaymentsToolbarBinding toolbarPayment) {
    this.rootView = rootView;
    this.toolbarPayment = toolbarPayment;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout parameters. With
    // attachToParent true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardsBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view, break out with its ID to report it.
    missingId: {
      id = R.id.containerCards;
      FrameLayout containerCards = rootView.findViewById(id);
      if (containerCards == null) {
        break missingId;
      }

      id = R.id.toolbaPayment;
      View toolbaPayment = rootView.findViewById(id);
      if (toolbaPayment == null) {
        break missingId;
      }
      PaymentsToolbarBinding bindingToolbaPayment = PaymentsToolbarBinding.bind(toolbaPayment);

      // The root is cast only after both lookups succeed, so a root of the wrong type throws
      // ClassCastException only when every required view is present.
      return new CardsBinding((ConstraintLayout) rootView, containerCards, bindingToolbaPayment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
