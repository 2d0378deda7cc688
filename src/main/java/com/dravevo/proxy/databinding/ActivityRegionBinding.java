/*
 * Gives typed access to the views of the activity_region layout. The inflate overloads build the
 * view tree and pass its root to bind. bind finds each required view by ID, wraps the rl_auto_item
 * subtree in its own ListItemCommonRegionBinding, and then calls the private constructor. A
 * binding therefore exists only once every lookup has succeeded.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravevo.proxy.R;

public final class ActivityRegionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RelativeLayout actionBar;

  /**
   * Child binding made by ListItemCommonRegionBinding.bind from the rl_auto_item view, so the
   * item's inner views are reached through this field and not looked up here.
   */
  @NonNull
  public final ListItemCommonRegionBinding autoItem;

  @NonNull
  public final RecyclerView regionList;

  private ActivityRegionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull ImageButton backButton,
      @NonNull RelativeLayout actionBar, @NonNull ListItemCommonRegionBinding autoItem,
      @NonNull RecyclerView regionList) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.backButton = backButton;
    this.actionBar = actionBar;
    this.autoItem = autoItem;
    this.regionList = regionList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the tree's root, which bind has already cast to ConstraintLayout. bind throws
    // ClassCastException if the root is any other type.
    return rootView;
  }

  @NonNull
  public static ActivityRegionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout parameters for the root, but
    // attaching is done separately below. When attachToParent is true the parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup leaves this block at the first null, with id still holding that view's ID.
    // findViewById searches the whole subtree under rootView. Because the lookups run in a fixed
    // order, only the first missing view is named.
    missingId: {
      id = R.id.fl_banner_container;
      FrameLayout bannerContainer = (FrameLayout) rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageButton backButton = (ImageButton) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.rl_action_bar;
      RelativeLayout actionBar = (RelativeLayout) rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.rl_auto_item;
      View autoItem = rootView.findViewById(id);
      if (autoItem == null) {
        break missingId;
      }
      // The nested view is found first and only then handed to the child binding. A missing
      // rl_auto_item is therefore reported here under its own ID.
      ListItemCommonRegionBinding binding_autoItem = ListItemCommonRegionBinding.bind(autoItem);

      id = R.id.rv_region;
      RecyclerView regionList = (RecyclerView) rootView.findViewById(id);
      if (regionList == null) {
        break missingId;
      }

      return new ActivityRegionBinding((ConstraintLayout) rootView, bannerContainer, backButton,
          actionBar, binding_autoItem, regionList);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
