/*
 * Exposes one layout's root LinearLayout and tv_text TextView, inflated here or supplied by the
 * caller. Each inflate overload leads to bind, which performs the single lookup and calls the
 * private constructor, so each instance carries two non-null views.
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

public final class KkFastResComDravevoProxyGuardeOxprzc2ActivityGtffab1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvText;

  private KkFastResComDravevoProxyGuardeOxprzc2ActivityGtffab1Binding(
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
  public static KkFastResComDravevoProxyGuardeOxprzc2ActivityGtffab1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params reach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeOxprzc2ActivityGtffab1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate give back the layout's own root instead of the parent, and the parent
    // still supplies layout params; attaching follows.
    View root = inflater.inflate(R.layout.kk_fast_res_com_dravevo_proxy_guarde_oxprzc2_activity_gtffab1, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeOxprzc2ActivityGtffab1Binding bind(
      @NonNull View rootView) {
    // Look up the required view; fail with its resource name if it is missing.
    int id;
    missingId: {
      TextView tvText = (TextView) rootView.findViewById(R.id.tv_text);
      if (tvText == null) {
        id = R.id.tv_text;
        break missingId;
      }
      // Casting works only when the layout's root element is a LinearLayout.
      return new KkFastResComDravevoProxyGuardeOxprzc2ActivityGtffab1Binding((LinearLayout) rootView, tvText);
    }
    // Reached only by the break, so id is R.id.tv_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
