/*
 * Holds one layout's root LinearLayout and tv_text TextView, inflated here or passed in. Both
 * inflate paths go through bind, which runs one findViewById and then the private constructor, so
 * every instance keeps two non-null views.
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

public final class KkFastResComDravevoProxyGuardeOxprzc2ActivityFshowd3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvText;

  private KkFastResComDravevoProxyGuardeOxprzc2ActivityFshowd3Binding(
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
  public static KkFastResComDravevoProxyGuardeOxprzc2ActivityFshowd3Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, no container layout params apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeOxprzc2ActivityFshowd3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root, not the parent, while layout params
    // still resolve against the parent; attaching happens next.
    View root = inflater.inflate(R.layout.kk_fast_res_com_dravevo_proxy_guarde_oxprzc2_activity_fshowd3, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeOxprzc2ActivityFshowd3Binding bind(
      @NonNull View rootView) {
    // Look up the required view; fail with its resource name if it is missing.
    int id;
    missingId: {
      TextView tvText = (TextView) rootView.findViewById(R.id.tv_text);
      if (tvText == null) {
        id = R.id.tv_text;
        break missingId;
      }
      // The cast requires a LinearLayout as the layout's root element.
      return new KkFastResComDravevoProxyGuardeOxprzc2ActivityFshowd3Binding((LinearLayout) rootView, tvText);
    }
    // Only reached through the break, so id holds R.id.tv_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
