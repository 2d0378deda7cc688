/*
 * Binds one row of R.layout.list_item_app, a RelativeLayout tree holding a switch button, an icon
 * and a name label, to typed fields. inflate loads the row, optionally adds it to a parent, and
 * passes the root to bind. bind checks the three ids in order and either builds the immutable
 * instance or throws with the first missing id.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravevo.proxy.R;

public final class ListItemAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageButton ibSwitch;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvAppName;

  private ListItemAppBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton ibSwitch,
      @NonNull ImageView ivIcon, @NonNull TextView tvAppName) {
    this.root = rootView;
    this.ibSwitch = ibSwitch;
    this.ivIcon = ivIcon;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A row inflated against a list parent without attaching gets that parent's layout parameters.
    // If attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAppBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The checks run in the order ib_switch, iv_icon, tv_app_name. If ib_switch and tv_app_name
      // are both missing, the message names ib_switch.
      id = R.id.ib_switch;
      ImageButton ibSwitch = rootView.findViewById(id);
      if (ibSwitch == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      // The cast requires the row's top view to be a RelativeLayout.
      return new ListItemAppBinding((RelativeLayout) rootView, ibSwitch, ivIcon, tvAppName);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, which makes
    // the message identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
