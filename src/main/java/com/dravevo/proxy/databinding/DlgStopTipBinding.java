/*
 * Holds typed references to the views of the dlg_stop_tip layout, whose root is a RelativeLayout.
 * inflate builds the layout and passes the result to bind, and bind can also wrap a tree that is
 * already inflated. bind checks seven views by id in a fixed order and stops with a
 * NullPointerException at the first one it cannot find.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravevo.proxy.R;

public final class DlgStopTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btnCancel;

  @NonNull
  public final FrameLayout btnStop;

  @NonNull
  public final TextView ivImg;

  @NonNull
  public final FrameLayout nativeContainer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvStop;

  private DlgStopTipBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout btnCancel,
      @NonNull FrameLayout btnStop, @NonNull TextView ivImg, @NonNull FrameLayout nativeContainer,
      @NonNull TextView tvCancel, @NonNull TextView tvContent, @NonNull TextView tvStop) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnStop = btnStop;
    this.ivImg = ivImg;
    this.nativeContainer = nativeContainer;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvStop = tvStop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgStopTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgStopTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the parent here only supplies layout params. Passing
    // attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.dlg_stop_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgStopTipBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress. Breaking out of this block carries that id to the
    // error message, and the remaining lookups are skipped.
    missingId: {
      id = R.id.btn_cancel;
      FrameLayout btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      FrameLayout btnStop = rootView.findViewById(id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.iv_img;
      // The view with id iv_img is bound as a TextView, so the layout must declare it as a
      // TextView or a subclass.
      TextView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.native_container;
      FrameLayout nativeContainer = rootView.findViewById(id);
      if (nativeContainer == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_stop;
      TextView tvStop = rootView.findViewById(id);
      if (tvStop == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout, or this cast throws ClassCastException.
      return new DlgStopTipBinding((RelativeLayout) rootView, btnCancel, btnStop, ivImg,
          nativeContainer, tvCancel, tvContent, tvStop);
    }
    // For example, if native_container is missing, id is R.id.native_container and the message
    // names it as package:id/native_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
