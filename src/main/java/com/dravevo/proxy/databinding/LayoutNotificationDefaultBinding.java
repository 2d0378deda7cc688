/*
 * Binds R.layout.layout_notification_default, a RelativeLayout tree, to typed fields for its text,
 * icon and clickable row children. inflate loads the layout and passes its root to bind. bind
 * finds each child by id in a fixed order and either builds the immutable instance or throws with
 * the first missing id.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravevo.proxy.R;

public final class LayoutNotificationDefaultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * bind's assignment casts the view under R.id.iv_img to TextView, so the layout must declare a
   * TextView for that id.
   */
  @NonNull
  public final TextView ivImg;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final LinearLayout notificationGo;

  /**
   * The view under R.id.tv_go is cast to ImageView in bind, so a text view with that id would fail
   * with ClassCastException.
   */
  @NonNull
  public final ImageView tvGo;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvValue;

  private LayoutNotificationDefaultBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ivImg, @NonNull ImageView ivLeftIcon,
      @NonNull LinearLayout notificationGo, @NonNull ImageView tvGo, @NonNull TextView tvTime,
      @NonNull TextView tvValue) {
    this.root = rootView;
    this.ivImg = ivImg;
    this.ivLeftIcon = ivLeftIcon;
    this.notificationGo = notificationGo;
    this.tvGo = tvGo;
    this.tvTime = tvTime;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutNotificationDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated RelativeLayout root, not the parent, because attach is false. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_notification_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationDefaultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_img;
      TextView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_left_icon;
      ImageView ivLeftIcon = rootView.findViewById(id);
      if (ivLeftIcon == null) {
        break missingId;
      }

      id = R.id.notification_go;
      LinearLayout notificationGo = rootView.findViewById(id);
      if (notificationGo == null) {
        break missingId;
      }

      id = R.id.tv_go;
      ImageView tvGo = rootView.findViewById(id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout; the root itself is never
      // looked up by id.
      return new LayoutNotificationDefaultBinding((RelativeLayout) rootView, ivImg, ivLeftIcon,
          notificationGo, tvGo, tvTime, tvValue);
    }
    // The message carries the full resource name of the id left by the failing step, such as one
    // ending in id/tv_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
