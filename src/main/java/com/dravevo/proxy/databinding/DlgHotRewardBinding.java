/*
 * Gives typed access to the dlg_hot_reward layout, a FrameLayout root holding a dismiss image and
 * a nested layout. The inflate overloads create the tree and pass it to bind. bind finds the
 * image, wraps the layout_get subtree in a ViewRewardBtnBinding, and creates the binding only when
 * both succeed.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravevo.proxy.R;

public final class DlgHotRewardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView dismissImage;

  /**
   * Child binding made by ViewRewardBtnBinding.bind from the layout_get view. The views inside
   * that subtree are reached through this field.
   */
  @NonNull
  public final ViewRewardBtnBinding getLayout;

  private DlgHotRewardBinding(@NonNull FrameLayout rootView, @NonNull ImageView dismissImage,
      @NonNull ViewRewardBtnBinding getLayout) {
    this.rootView = rootView;
    this.dismissImage = dismissImage;
    this.getLayout = getLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgHotRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgHotRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // after inflation.
    View root = inflater.inflate(R.layout.dlg_hot_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgHotRewardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // iv_dismiss is checked first and layout_get second, so if both are missing the exception
    // names iv_dismiss.
    missingId: {
      id = R.id.iv_dismiss;
      ImageView dismissImage = (ImageView) rootView.findViewById(id);
      if (dismissImage == null) {
        break missingId;
      }

      id = R.id.layout_get;
      View layout_get = rootView.findViewById(id);
      if (layout_get == null) {
        break missingId;
      }
      // Runs only after layout_get was found, so a missing nested root is reported under
      // layout_get and not inside the child binding.
      ViewRewardBtnBinding binding_getLayout = ViewRewardBtnBinding.bind(layout_get);

      // The root must be a FrameLayout, or this cast throws after both lookups succeeded.
      return new DlgHotRewardBinding((FrameLayout) rootView, dismissImage, binding_getLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
