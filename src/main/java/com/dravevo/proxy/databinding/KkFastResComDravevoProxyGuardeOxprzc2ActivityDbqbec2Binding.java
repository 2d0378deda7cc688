/*
 * Keeps the root LinearLayout and tv_text TextView of one layout, inflated here or handed in. Both
 * inflate overloads end in bind, which looks tv_text up once and calls the private constructor, so
 * each instance holds two non-null views.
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

public final class KkFastResComDravevoProxyGuardeOxprzc2ActivityDbqbec2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvText;

  private KkFastResComDravevoProxyGuardeOxprzc2ActivityDbqbec2Binding(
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
  public static KkFastResComDravevoProxyGuardeOxprzc2ActivityDbqbec2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeOxprzc2ActivityDbqbec2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the layout's own root rather than the parent, while the parent still provides
    // layout params; the add is done below.
    View root = inflater.inflate(R.layout.kk_fast_res_com_dravevo_proxy_guarde_oxprzc2_activity_dbqbec2, parent, false);
    // Requires a non-null parent when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeOxprzc2ActivityDbqbec2Binding bind(
      @NonNull View rootView) {
    // Look up the required view; fail with its resource name if it is missing.
    int id;
    missingId: {
      TextView tvText = (TextView) rootView.findViewById(R.id.tv_text);
      if (tvText == null) {
        id = R.id.tv_text;
        break missingId;
      }
      // Holds only if the layout's root element is a LinearLayout.
      return new KkFastResComDravevoProxyGuardeOxprzc2ActivityDbqbec2Binding((LinearLayout) rootView, tvText);
    }
    // Reached only via the break, so id equals R.id.tv_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
