/*
 * Wraps the fragment_account layout in typed fields over a RelativeLayout root. inflate creates
 * the tree, attaches it only on request, and passes the root to bind. bind checks eight ids in
 * order and throws NullPointerException naming the first that is absent. arrowImage and btnLogout
 * must exist but get no field. The ProgressView comes from the skydoves progressview library.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obderex.mobile.obderex_android_app.R;
import com.skydoves.progressview.ProgressView;

public final class FragmentAccountBinding {
  private final RelativeLayout rootView;

  public final TextView editProfileText;

  public final TextView infoText;

  public final RelativeLayout profileDataView;

  public final ImageView profileImage;

  public final ProgressView progressView;

  public final RecyclerView recycler;

  /**
   * arrowImage and btnLogout are accepted but dropped. Callers cannot reach them through this
   * binding, only through getRoot.
   */
  private FragmentAccountBinding(RelativeLayout rootView, ImageView arrowImage, Button btnLogout,
      TextView editProfileText, TextView infoText, RelativeLayout profileDataView,
      ImageView profileImage, ProgressView progressView, RecyclerView recycler) {
    this.rootView = rootView;
    this.editProfileText = editProfileText;
    this.infoText = infoText;
    this.profileDataView = profileDataView;
    this.profileImage = profileImage;
    this.progressView = progressView;
    this.recycler = recycler;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentAccountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAccountBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout's own root. The
    // attachToParent branch then adds it, and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAccountBinding bind(View rootView) {
    int id;
    // id tracks the current lookup so the failure path can name it.
    missingId: {
      id = R.id.arrowImage;
      ImageView arrowImage = (ImageView) rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      Button btnLogout = (Button) rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.editProfileText;
      TextView editProfileText = (TextView) rootView.findViewById(id);
      if (editProfileText == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = (TextView) rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.profileDataView;
      RelativeLayout profileDataView = (RelativeLayout) rootView.findViewById(id);
      if (profileDataView == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = (ImageView) rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      // The progressView field is read from id progressView1, not progressView. The id and field
      // names differ.
      id = R.id.progressView1;
      ProgressView progressView = (ProgressView) rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all eight views are found. A different root
      // type throws ClassCastException.
      return new FragmentAccountBinding((RelativeLayout) rootView, arrowImage, btnLogout,
          editProfileText, infoText, profileDataView, profileImage, progressView, recycler);
    }
    // Reached only by break. The message carries the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
