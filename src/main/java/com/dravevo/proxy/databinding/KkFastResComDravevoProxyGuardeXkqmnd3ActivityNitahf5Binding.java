/*
 * Holds the result of inflating one fixed layout: the root LinearLayout plus the TextView found by
 * id tv_text. The inflate overloads build the tree, optionally attach it, and hand the root to
 * bind. bind is the only place that looks up the child and reaches the private constructor.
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

public final class KkFastResComDravevoProxyGuardeXkqmnd3ActivityNitahf5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView text;

  private KkFastResComDravevoProxyGuardeXkqmnd3ActivityNitahf5Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvText) {
    this.root = rootView;
    this.text = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeXkqmnd3ActivityNitahf5Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeXkqmnd3ActivityNitahf5Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kk_fast_res_com_dravevo_proxy_guarde_xkqmnd3_activity_nitahf5, parent, false);
    // Attaching is done by hand after inflating, and only when requested. A null parent with
    // attachToParent true would fail at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeXkqmnd3ActivityNitahf5Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_text;
      // The lookup searches rootView and its descendants. A missing view yields null rather than
      // an exception.
      TextView tvText = (TextView) rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout, so binding any other root type throws
      // ClassCastException here.
      return new KkFastResComDravevoProxyGuardeXkqmnd3ActivityNitahf5Binding((LinearLayout) rootView,
          tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
