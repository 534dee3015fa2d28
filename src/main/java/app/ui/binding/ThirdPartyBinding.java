/*
 * Inflates or wraps the third-party screen, whose root must be a RelativeLayout. It exposes a web
 * view container, a login content layout and the included payments toolbar as its own nested
 * binding. bind checks clWebview, loginContent, toolbaPayment and webviewThird in that order. The
 * toolbar's nested binding is built as soon as its view is found, before webviewThird is checked.
 * Any absent view ends in a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obderex.mobile.obderex_android_app.R;

public final class ThirdPartyBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout webviewContainer;

  @NonNull
  public final LinearLayout loginContent;

  @NonNull
  public final PaymentsToolbarBinding toolbarPayment;

  private ThirdPartyBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout webviewContainer, @NonNull LinearLayout loginContent,
      @NonNull PaymentsToolbarBinding toolbarPayment,
      @NonNull WebView webviewThird) {
    this.rootView = rootView;
    // webviewContainer holds the view with ID clWebview.
    this.webviewContainer = webviewContainer;
    this.loginContent = loginContent;
    this.toolbarPayment = toolbarPayment;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ThirdPartyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout parameters. With
    // attachToParent true, parent must be non-null, or the addView call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_thirdparty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdPartyBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view, break out with its ID to report it.
    missingId: {
      id = R.id.clWebview;
      ConstraintLayout clWebview = rootView.findViewById(id);
      if (clWebview == null) {
        break missingId;
      }

      id = R.id.loginContent;
      LinearLayout loginContent = rootView.findViewById(id);
      if (loginContent == null) {
        break missingId;
      }

      id = R.id.toolbaPayment;
      View toolbaPayment = rootView.findViewById(id);
      if (toolbaPayment == null) {
        break missingId;
      }
      // If webviewThird turns out to be missing, this nested binding has already been built and is
      // dropped when the exception is thrown.
      PaymentsToolbarBinding bindingToolbaPayment = PaymentsToolbarBinding.bind(toolbaPayment);

      id = R.id.webviewThird;
      // The view under webviewThird must be a WebView. A view of another type under that ID throws
      // ClassCastException at this assignment rather than breaking out.
      WebView webviewThird = rootView.findViewById(id);
      if (webviewThird == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException for any other root type, and it is
      // reached only when all four lookups succeeded.
      return new ThirdPartyBinding((RelativeLayout) rootView, clWebview, loginContent,
          bindingToolbaPayment, webviewThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
