/*
 * Binds one row of R.layout.list_item_common_region, a LinearLayout tree with two image buttons,
 * two images and two labels, to typed fields. inflate loads the row and hands the root to bind.
 * bind checks all six ids in a fixed order and either builds the immutable instance or throws with
 * the first id it could not find.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravevo.proxy.R;

public final class ListItemCommonRegionBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view that bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageButton ibFold;

  @NonNull
  public final ImageButton ibRadio;

  @NonNull
  public final ImageView ivIso;

  @NonNull
  public final ImageView ivSign;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvSmart;

  private ListItemCommonRegionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibFold, @NonNull ImageButton ibRadio, @NonNull ImageView ivIso,
      @NonNull ImageView ivSign, @NonNull TextView tvRegion, @NonNull TextView tvSmart) {
    this.root = rootView;
    this.ibFold = ibFold;
    this.ibRadio = ibRadio;
    this.ivIso = ivIso;
    this.ivSign = ivSign;
    this.tvRegion = tvRegion;
    this.tvSmart = tvSmart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemCommonRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCommonRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, this returns the row root, and bind looks up children beneath it.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_common_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCommonRegionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup result is cast to the declared type, so a view with this id but a different
      // class throws ClassCastException instead of a missing-view error.
      id = R.id.ib_fold;
      ImageButton ibFold = rootView.findViewById(id);
      if (ibFold == null) {
        break missingId;
      }

      id = R.id.ib_radio;
      ImageButton ibRadio = rootView.findViewById(id);
      if (ibRadio == null) {
        break missingId;
      }

      id = R.id.iv_iso;
      ImageView ivIso = rootView.findViewById(id);
      if (ivIso == null) {
        break missingId;
      }

      id = R.id.iv_sign;
      ImageView ivSign = rootView.findViewById(id);
      if (ivSign == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView tvRegion = rootView.findViewById(id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_smart;
      TextView tvSmart = rootView.findViewById(id);
      if (tvSmart == null) {
        break missingId;
      }

      // A top view that is not a LinearLayout fails this cast, even after all six children were
      // found.
      return new ListItemCommonRegionBinding((LinearLayout) rootView, ibFold, ibRadio, ivIso,
          ivSign, tvRegion, tvSmart);
    }
    // If both iv_sign and tv_smart are missing, id still holds R.id.iv_sign, the earlier check,
    // and the message names only that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
