/*
 * Holds typed references to the views of the dlg_privacy layout, whose root is a FrameLayout.
 * inflate builds the layout and passes it to bind, or bind can be used on a tree that is already
 * inflated. bind looks up six views by id and throws a NullPointerException naming the first
 * missing one, so every field of a returned instance is set.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravevo.proxy.R;

public final class DlgPrivacyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDlg;

  @NonNull
  public final RelativeLayout rlPositive;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvPrivacy;

  private DlgPrivacyBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivDlg,
      @NonNull RelativeLayout rlPositive, @NonNull TextView tvDialogContent,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvPositive, @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.ivDlg = ivDlg;
    this.rlPositive = rlPositive;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
    this.tvPositive = tvPositive;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the parent only shapes the layout params. Attaching
    // happens below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dlg_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so the id left in place when a lookup finds nothing is the
    // one reported.
    missingId: {
      id = R.id.iv_dlg;
      ImageView ivDlg = rootView.findViewById(id);
      if (ivDlg == null) {
        break missingId;
      }

      id = R.id.rl_positive;
      RelativeLayout rlPositive = rootView.findViewById(id);
      if (rlPositive == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = rootView.findViewById(id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      TextView tvPositive = rootView.findViewById(id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // The root passed to bind must be a FrameLayout, or this cast throws ClassCastException.
      return new DlgPrivacyBinding((FrameLayout) rootView, ivDlg, rlPositive, tvDialogContent,
          tvDialogTitle, tvPositive, tvPrivacy);
    }
    // For example, a missing tv_positive leaves id at R.id.tv_positive, and the exception text
    // ends with a name of the form package:id/tv_positive.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
