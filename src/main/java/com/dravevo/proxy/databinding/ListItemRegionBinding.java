/*
 * Gives typed access to the views of the list_item_region layout, so callers do not have to look
 * up each child by id. Both inflate overloads build the view tree and pass it to bind. bind can
 * also be called on a tree that was inflated elsewhere. bind looks up every required child and
 * builds the binding through the private constructor, or throws if any child is missing, so a
 * returned binding never holds a null field.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravevo.proxy.R;

/**
 * Holds the root and three looked-up children; llItem is the root itself rather than a separate
 * child.
 */
public final class ListItemRegionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIso;

  @NonNull
  public final ImageView ivSelectState;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvServerName;

  private ListItemRegionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIso,
      @NonNull ImageView ivSelectState, @NonNull LinearLayout llItem,
      @NonNull TextView tvServerName) {
    this.rootView = rootView;
    this.ivIso = ivIso;
    this.ivSelectState = ivSelectState;
    this.llItem = llItem;
    this.tvServerName = tvServerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the parent only supplies layout parameters; the view is added by
    // hand below, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.list_item_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRegionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    // Lookups run in field order, so when several views are missing the message names the first,
    // e.g. iv_iso ahead of tv_server_name.
    missingId: {
      id = R.id.iv_iso;
      ImageView ivIso = rootView.findViewById(id);
      if (ivIso == null) {
        break missingId;
      }

      id = R.id.iv_select_state;
      ImageView ivSelectState = rootView.findViewById(id);
      if (ivSelectState == null) {
        break missingId;
      }

      // The root is reused as llItem instead of being searched for, so llItem and getRoot return
      // the same object.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.tv_server_name;
      TextView tvServerName = rootView.findViewById(id);
      if (tvServerName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the tree passed in is not rooted in a
      // LinearLayout.
      return new ListItemRegionBinding((LinearLayout) rootView, ivIso, ivSelectState, llItem,
          tvServerName);
    }
    // getResourceName gives the full package:type/entry name of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
