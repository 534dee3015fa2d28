/*
 * Inflates or wraps the tutorial screen, whose root must be a RelativeLayout, and exposes its omit
 * button, exit image, tutorial layout and title text. Callers use inflate to build the tree, or
 * bind on an existing one. bind looks up nine views in a fixed order and throws a
 * NullPointerException naming the first one absent. So each of them must stay in the layout for
 * the screen to bind, including those that get no public field.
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

import com.obderex.mobile.obderex_android_app.R;

public final class TutorialBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView omitButton;

  @NonNull
  public final ImageView exitImage;

  @NonNull
  public final RelativeLayout tutorialLayout;

  @NonNull
  public final TextView titleText;

  private TutorialBinding(@NonNull RelativeLayout rootView, @NonNull TextView omitButton,
      @NonNull ImageView imageExit, @NonNull ImageView ivbio,
      @NonNull LinearLayout llFirstMessage, @NonNull LinearLayout llSecondMessage,
      @NonNull LinearLayout llThirdMessage, @NonNull LinearLayout llTitleTuto,
      @NonNull RelativeLayout tutorialLayout, @NonNull TextView titleTutorialText) {
    this.rootView = rootView;
    // omitButton, exitImage and titleText hold the views with IDs btnOmit, imageExit and
    // tvTitleTuto.
    this.omitButton = omitButton;
    this.exitImage = imageExit;
    this.tutorialLayout = tutorialLayout;
    this.titleText = titleTutorialText;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the root gets no container layout parameters until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false means parent only supplies layout parameters. Attaching happens in the addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it names the view that was not found.
    // For example, if llSecondMessage is missing, the first four lookups succeed and the message
    // names llSecondMessage.
    int id;
    // On a missing view, break out with its ID to report it.
    missingId: {
      id = R.id.btnOmit;
      TextView btnOmit = rootView.findViewById(id);
      if (btnOmit == null) {
        break missingId;
      }

      id = R.id.imageExit;
      ImageView imageExit = rootView.findViewById(id);
      if (imageExit == null) {
        break missingId;
      }

      id = R.id.ivbio;
      ImageView ivbio = rootView.findViewById(id);
      if (ivbio == null) {
        break missingId;
      }

      id = R.id.llFirstMessage;
      LinearLayout llFirstMessage = rootView.findViewById(id);
      if (llFirstMessage == null) {
        break missingId;
      }

      id = R.id.llSecondMessage;
      LinearLayout llSecondMessage = rootView.findViewById(id);
      if (llSecondMessage == null) {
        break missingId;
      }

      id = R.id.llThirdMessage;
      LinearLayout llThirdMessage = rootView.findViewById(id);
      if (llThirdMessage == null) {
        break missingId;
      }

      id = R.id.llTitleTuto;
      LinearLayout llTitleTuto = rootView.findViewById(id);
      if (llTitleTuto == null) {
        break missingId;
      }

      id = R.id.tutorialLayout;
      RelativeLayout tutorialLayout = rootView.findViewById(id);
      if (tutorialLayout == null) {
        break missingId;
      }

      id = R.id.tvTitleTuto;
      TextView tvTitleTuto = rootView.findViewById(id);
      if (tvTitleTuto == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all nine lookups succeed. The arguments must
      // follow the constructor's order exactly, because the four LinearLayouts sit side by side
      // and a swap would still compile.
      return new TutorialBinding((RelativeLayout) rootView, btnOmit, imageExit, ivbio,
          llFirstMessage, llSecondMessage, llThirdMessage, llTitleTuto, tutorialLayout,
          tvTitleTuto);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
