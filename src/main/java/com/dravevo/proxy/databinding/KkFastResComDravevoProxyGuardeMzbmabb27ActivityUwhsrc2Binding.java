/*
 * Inflates a single layout and binds its required TextView tvText under a LinearLayout root.
 * Callers may use inflate, which creates the views, or bind, which takes an existing tree. Both
 * paths validate tvText before returning a binding.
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

public final class KkFastResComDravevoProxyGuardeMzbmabb27ActivityUwhsrc2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvText;

  private KkFastResComDravevoProxyGuardeMzbmabb27ActivityUwhsrc2Binding(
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
  public static KkFastResComDravevoProxyGuardeMzbmabb27ActivityUwhsrc2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeMzbmabb27ActivityUwhsrc2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so addView below is the single point of
    // attachment. If attachToParent is true, parent cannot be null.
    View root = inflater.inflate(R.layout.kk_fast_res_com_dravevo_proxy_guarde_mzbmabb27_activity_uwhsrc2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeMzbmabb27ActivityUwhsrc2Binding bind(
      @NonNull View rootView) {
    int id;
    // The labeled block holds the success path; a missing tvText breaks out to the exception below
    // instead of returning.
    missingId: {
      id = R.id.tv_text;
      TextView tvText = (TextView) rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new KkFastResComDravevoProxyGuardeMzbmabb27ActivityUwhsrc2Binding((LinearLayout) rootView,
          tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
