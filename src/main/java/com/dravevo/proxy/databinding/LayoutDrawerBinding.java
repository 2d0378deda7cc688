/*
 * Gives typed access to a layout whose root is a LinearLayout with five TextViews: tv_about,
 * tv_app_using, tv_faq, tv_rate and tv_share. The inflate methods inflate layout_drawer and call
 * bind, which finds each child once. The object exists only if all five are found, and their
 * references never change afterwards.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravevo.proxy.R;

public final class LayoutDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAppUsing;

  @NonNull
  public final TextView tvFaq;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvShare;

  private LayoutDrawerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAbout,
      @NonNull TextView tvAppUsing, @NonNull TextView tvFaq, @NonNull TextView tvRate,
      @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.tvAbout = tvAbout;
    this.tvAppUsing = tvAppUsing;
    this.tvFaq = tvFaq;
    this.tvRate = tvRate;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root keeps no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; the view is added to it below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrawerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Checks run in field order, so if tv_faq and tv_share are both missing, id is tv_faq when
      // the block is left and the exception names tv_faq.
      id = R.id.tv_about;
      TextView tvAbout = (TextView) rootView.findViewById(id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_app_using;
      TextView tvAppUsing = (TextView) rootView.findViewById(id);
      if (tvAppUsing == null) {
        break missingId;
      }

      id = R.id.tv_faq;
      TextView tvFaq = (TextView) rootView.findViewById(id);
      if (tvFaq == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = (TextView) rootView.findViewById(id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = (TextView) rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new LayoutDrawerBinding((LinearLayout) rootView, tvAbout, tvAppUsing, tvFaq, tvRate,
          tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
