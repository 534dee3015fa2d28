/*
 * Holds typed references to the views of one inflated identity document page, looked up once by
 * bind. bind checks each required id in turn, stops at the first that is absent and throws with
 * that id's resource name. When all five are found, it builds the holder around the root, and
 * getRoot hands that root back to whoever attaches it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.obderex.mobile.obderex_android_app.R;

/**
 * Binds one identity document page (item_id) of IdPagerAdapter: its flag, status icon, delete
 * icon and the two type texts. The root must be a CardView.
 */
public final class ItemIdBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final ImageView poweredIcon;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvTypeTitle;

  private ItemIdBinding(@NonNull CardView rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivFlag, @NonNull ImageView poweredIcon, @NonNull TextView tvType,
      @NonNull TextView tvTypeTitle) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivFlag = ivFlag;
    this.poweredIcon = poweredIcon;
    this.tvType = tvType;
    this.tvTypeTitle = tvTypeTitle;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id being checked, so it names the view that was missing.
    int id;
    // Labelled block: any break jumps past the return to the throw below, so only a complete set
    // of views reaches the constructor.
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivFlag;
      ImageView ivFlag = rootView.findViewById(id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.poweredIcon;
      ImageView poweredIcon = rootView.findViewById(id);
      if (poweredIcon == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvTypeTitle;
      TextView tvTypeTitle = rootView.findViewById(id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      // The cast is unchecked: a root that is not a CardView throws ClassCastException here, after
      // every child was already found.
      return new ItemIdBinding((CardView) rootView, ivDelete, ivFlag, poweredIcon, tvType,
          tvTypeTitle);
    }
    // getResourceName turns the int id into its package:type/name form, so the message names the
    // layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
