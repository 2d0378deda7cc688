/*
 * Wraps the view tree of R.layout.layout_main in an object that holds a typed reference to each
 * required child, so callers use fields instead of repeated lookups. Both inflate overloads end in
 * the three-argument form, which inflates the layout and passes its root to bind. bind can also be
 * called directly on a tree inflated elsewhere. It looks up every child once, in a fixed order,
 * and then either builds the instance through the private constructor or throws with the first id
 * it could not find. The rl_region child is stored as a nested ViewRegionBinding.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dravevo.proxy.R;

/**
 * Every field is final and set once in the constructor from views that bind found, so one instance
 * stays tied to one view tree.
 */
public final class LayoutMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout flConnect;

  @NonNull
  public final FrameLayout flNativeContainer;

  @NonNull
  public final FrameLayout ibGetFourHour2;

  @NonNull
  public final ImageView ivConnectState;

  @NonNull
  public final Chronometer mainConnectedTime;

  @NonNull
  public final RelativeLayout rlCenter;

  /**
   * Built by passing the view found under R.id.rl_region to ViewRegionBinding.bind, not stored as
   * a plain view.
   */
  @NonNull
  public final ViewRegionBinding rlRegion;

  @NonNull
  public final LinearLayout rlSpeed;

  @NonNull
  public final TextView tvConnectPb;

  @NonNull
  public final TextView tvConnectState;

  @NonNull
  public final TextView tvConnectTips;

  @NonNull
  public final TextView tvDownSpeed;

  @NonNull
  public final ImageView tvDownload;

  @NonNull
  public final TextView tvUpSpeed;

  @NonNull
  public final ImageView tvUpload;

  private LayoutMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flConnect, @NonNull FrameLayout flNativeContainer,
      @NonNull FrameLayout ibGetFourHour2, @NonNull ImageView ivConnectState,
      @NonNull Chronometer mainConnectedTime, @NonNull RelativeLayout rlCenter,
      @NonNull ViewRegionBinding rlRegion, @NonNull LinearLayout rlSpeed,
      @NonNull TextView tvConnectPb, @NonNull TextView tvConnectState,
      @NonNull TextView tvConnectTips, @NonNull TextView tvDownSpeed, @NonNull ImageView tvDownload,
      @NonNull TextView tvUpSpeed, @NonNull ImageView tvUpload) {
    this.root = rootView;
    this.flConnect = flConnect;
    this.flNativeContainer = flNativeContainer;
    this.ibGetFourHour2 = ibGetFourHour2;
    this.ivConnectState = ivConnectState;
    this.mainConnectedTime = mainConnectedTime;
    this.rlCenter = rlCenter;
    this.rlRegion = rlRegion;
    this.rlSpeed = rlSpeed;
    this.tvConnectPb = tvConnectPb;
    this.tvConnectState = tvConnectState;
    this.tvConnectTips = tvConnectTips;
    this.tvDownSpeed = tvDownSpeed;
    this.tvDownload = tvDownload;
    this.tvUpSpeed = tvUpSpeed;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attach set to false, the inflater sizes the root's layout parameters for
    // that parent and returns the inflated root itself, so bind receives the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.layout_main, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step writes its id before searching. If fl_connect is found but fl_native_container
      // is not, id is left as R.id.fl_native_container.
      id = R.id.fl_connect;
      // The generic findViewById result is cast to the declared type, so a view with the right id
      // but another class throws ClassCastException here.
      ConstraintLayout flConnect = rootView.findViewById(id);
      if (flConnect == null) {
        break missingId;
      }

      id = R.id.fl_native_container;
      FrameLayout flNativeContainer = rootView.findViewById(id);
      if (flNativeContainer == null) {
        break missingId;
      }

      id = R.id.ib_get_four_hour_2;
      FrameLayout ibGetFourHour2 = rootView.findViewById(id);
      if (ibGetFourHour2 == null) {
        break missingId;
      }

      id = R.id.iv_connect_state;
      ImageView ivConnectState = rootView.findViewById(id);
      if (ivConnectState == null) {
        break missingId;
      }

      id = R.id.main_connected_time;
      Chronometer mainConnectedTime = rootView.findViewById(id);
      if (mainConnectedTime == null) {
        break missingId;
      }

      id = R.id.rl_center;
      RelativeLayout rlCenter = rootView.findViewById(id);
      if (rlCenter == null) {
        break missingId;
      }

      id = R.id.rl_region;
      View rlRegion = rootView.findViewById(id);
      if (rlRegion == null) {
        break missingId;
      }
      ViewRegionBinding binding_rlRegion = ViewRegionBinding.bind(rlRegion);

      id = R.id.rl_speed;
      LinearLayout rlSpeed = rootView.findViewById(id);
      if (rlSpeed == null) {
        break missingId;
      }

      id = R.id.tv_connect_pb;
      TextView tvConnectPb = rootView.findViewById(id);
      if (tvConnectPb == null) {
        break missingId;
      }

      id = R.id.tv_connect_state;
      TextView tvConnectState = rootView.findViewById(id);
      if (tvConnectState == null) {
        break missingId;
      }

      id = R.id.tv_connect_tips;
      TextView tvConnectTips = rootView.findViewById(id);
      if (tvConnectTips == null) {
        break missingId;
      }

      id = R.id.tv_down_speed;
      TextView tvDownSpeed = rootView.findViewById(id);
      if (tvDownSpeed == null) {
        break missingId;
      }

      id = R.id.tv_download;
      ImageView tvDownload = rootView.findViewById(id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_up_speed;
      TextView tvUpSpeed = rootView.findViewById(id);
      if (tvUpSpeed == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      ImageView tvUpload = rootView.findViewById(id);
      if (tvUpload == null) {
        break missingId;
      }

      // The root is not looked up by id; the cast requires the layout's top view to be a
      // ConstraintLayout.
      return new LayoutMainBinding((ConstraintLayout) rootView, flConnect, flNativeContainer,
          ibGetFourHour2, ivConnectState, mainConnectedTime, rlCenter, binding_rlRegion, rlSpeed,
          tvConnectPb, tvConnectState, tvConnectTips, tvDownSpeed, tvDownload, tvUpSpeed, tvUpload);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // tv_upload gives a message ending in id/tv_upload.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
