/*
 * Binds the ad-mode chooser layout to typed fields. inflate builds the view tree without a parent
 * and hands it to bind, which looks up each required child by id and fails on the first one that
 * is missing. The fields are final and set once, so a binding that exists always holds all four
 * views.
 */
package com.dravevo.proxy.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dravevo.proxy.R;

/**
 * Binds layout_ad_mode_select: the current-mode label and one TextView button per mode.
 */
public final class LayoutAdModeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCurrentMode;

  @NonNull
  public final TextView btnAds;

  @NonNull
  public final TextView btnOrganic;

  @NonNull
  public final TextView btnTester;

  private LayoutAdModeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCurrentMode, @NonNull TextView btnAds, @NonNull TextView btnOrganic,
      @NonNull TextView btnTester) {
    this.rootView = rootView;
    this.tvCurrentMode = tvCurrentMode;
    this.btnAds = btnAds;
    this.btnOrganic = btnOrganic;
    this.btnTester = btnTester;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdModeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params take effect only once the caller adds
    // the root to a container.
    return bind(inflater.inflate(R.layout.layout_ad_mode_select, null, false));
  }

  @NonNull
  public static LayoutAdModeSelectBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any missing view jump straight to the error path, with id still
    // naming the view that failed.
    missingId: {
      // Ids and fields do not share names: tv_mode fills tvCurrentMode and tv_test fills
      // btnTester.
      id = R.id.tv_mode;
      TextView tvCurrentMode = rootView.findViewById(id);
      if (tvCurrentMode == null) {
        break missingId;
      }

      id = R.id.tv_ads;
      TextView btnAds = rootView.findViewById(id);
      if (btnAds == null) {
        break missingId;
      }

      id = R.id.tv_organic;
      TextView btnOrganic = rootView.findViewById(id);
      if (btnOrganic == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView btnTester = rootView.findViewById(id);
      if (btnTester == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new LayoutAdModeSelectBinding((LinearLayout) rootView, tvCurrentMode, btnAds,
          btnOrganic, btnTester);
    }
    // Reached only through a break. For example, a missing tv_organic yields a message naming that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
