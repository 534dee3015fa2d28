/*
 * Wraps the fragment_discover layout over a RelativeLayout root, exposing one RecyclerView.
 * inflate creates the tree, attaches it on request, and calls bind. bind performs a single lookup
 * and throws NullPointerException naming the id if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obderex.mobile.obderex_android_app.R;

public final class FragmentDiscoverBinding {
  private final RelativeLayout rootView;

  public final RecyclerView discoverList;

  private FragmentDiscoverBinding(RelativeLayout rootView, RecyclerView discoverList) {
    this.rootView = rootView;
    this.discoverList = discoverList;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentDiscoverBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDiscoverBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater always gets false, so it returns the layout root. When attachToParent is true,
    // addView attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDiscoverBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rlDiscover;
      // The discoverList field is read from id rlDiscover. The id and field names differ.
      RecyclerView discoverList = (RecyclerView) rootView.findViewById(id);
      if (discoverList == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after the list is
      // found.
      return new FragmentDiscoverBinding((RelativeLayout) rootView, discoverList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
