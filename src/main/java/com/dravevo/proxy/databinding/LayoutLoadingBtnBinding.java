/*
 * Gives typed access to a layout whose root is a CardView holding an AppCompatButton btn_loading
 * and a TextView tv_content. Inflating layout_loading_btn and binding an existing view both go
 * through bind, which requires both children.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dravevo.proxy.R;

public final class LayoutLoadingBtnBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as AppCompatButton, so bind throws ClassCastException if the view under btn_loading is
   * not an AppCompatButton.
   */
  @NonNull
  public final AppCompatButton btnLoading;

  @NonNull
  public final TextView tvContent;

  private LayoutLoadingBtnBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton btnLoading, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnLoading = btnLoading;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_loading_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingBtnBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // btn_loading is checked before tv_content, so if both are missing the exception names
      // btn_loading.
      id = R.id.btn_loading;
      AppCompatButton btnLoading = (AppCompatButton) rootView.findViewById(id);
      if (btnLoading == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a CardView.
      return new LayoutLoadingBtnBinding((CardView) rootView, btnLoading, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
