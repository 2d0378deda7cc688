/*
 * Gives access to the root LinearLayout and tv_text TextView of one layout, inflated here or
 * supplied. Each inflate overload finishes in bind, which finds tv_text once and uses the private
 * constructor, so each instance carries two non-null views.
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

public final class KkFastResComDravevoProxyGuardeNzjxlb1ActivityYwluma0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvText;

  private KkFastResComDravevoProxyGuardeNzjxlb1ActivityYwluma0Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvText) {
    this.root = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeNzjxlb1ActivityYwluma0Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so container layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeNzjxlb1ActivityYwluma0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the layout's root comes back instead of the parent, while the parent still
    // shapes layout params; attaching is done just after.
    View root = inflater.inflate(R.layout.kk_fast_res_com_dravevo_proxy_guarde_nzjxlb1_activity_ywluma0, parent, false);
    // A true value needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeNzjxlb1ActivityYwluma0Binding bind(
      @NonNull View rootView) {
    // Look up the required view; fail with its resource name if it is missing.
    int id;
    missingId: {
      TextView tvText = (TextView) rootView.findViewById(R.id.tv_text);
      if (tvText == null) {
        id = R.id.tv_text;
        break missingId;
      }
      // The cast expects the layout's root element to be a LinearLayout.
      return new KkFastResComDravevoProxyGuardeNzjxlb1ActivityYwluma0Binding((LinearLayout) rootView, tvText);
    }
    // Only the break arrives here, so id holds R.id.tv_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
