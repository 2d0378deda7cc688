/*
 * Holds the root LinearLayout and the tv_text TextView of one layout, inflated here or handed in.
 * Each inflate overload ends in bind, which looks up tv_text once and builds the object through
 * the private constructor, so every instance carries two non-null views.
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

public final class KkFastResComDravevoProxyGuardeNzjxlb1ActivityDzrugb1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvText;

  private KkFastResComDravevoProxyGuardeNzjxlb1ActivityDzrugb1Binding(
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
  public static KkFastResComDravevoProxyGuardeNzjxlb1ActivityDzrugb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeNzjxlb1ActivityDzrugb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's root instead of the parent, yet the parent still
    // shapes layout params; attachment happens below.
    View root = inflater.inflate(R.layout.kk_fast_res_com_dravevo_proxy_guarde_nzjxlb1_activity_dzrugb1, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeNzjxlb1ActivityDzrugb1Binding bind(
      @NonNull View rootView) {
    // Look up the required view; fail with its resource name if it is missing.
    int id;
    missingId: {
      TextView tvText = (TextView) rootView.findViewById(R.id.tv_text);
      if (tvText == null) {
        id = R.id.tv_text;
        break missingId;
      }
      // The cast holds only if the layout's root element is a LinearLayout.
      return new KkFastResComDravevoProxyGuardeNzjxlb1ActivityDzrugb1Binding((LinearLayout) rootView, tvText);
    }
    // Only the break reaches this line, so id is R.id.tv_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
