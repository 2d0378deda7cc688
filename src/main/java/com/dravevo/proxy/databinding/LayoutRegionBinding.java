/*
 * Binds R.layout.layout_region, a FrameLayout tree with a single required RecyclerView, to typed
 * fields. inflate loads the layout and passes its root to bind, which returns the binding or
 * throws if the list view is missing.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravevo.proxy.R;

public final class LayoutRegionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RecyclerView rvRegion;

  /**
   * Both references are final and set only here, from views that bind found.
   */
  private LayoutRegionBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvRegion) {
    this.root = rootView;
    this.rvRegion = rvRegion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRegionBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so that the exception after the labelled block can name it.
    int id;
    missingId: {
      id = R.id.rv_region;
      RecyclerView rvRegion = rootView.findViewById(id);
      if (rvRegion == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException, even when
      // rv_region is present.
      return new LayoutRegionBinding((FrameLayout) rootView, rvRegion);
    }
    // Reached only when rv_region is missing. id then still holds R.id.rv_region, and the message
    // ends in id/rv_region.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
