/*
 * Inflates one layout resource and binds its LinearLayout root and required TextView tvText as
 * fields for the caller. All creation paths pass through bind, which verifies tvText and reports
 * the missing ID by name if the lookup fails.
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

public final class KkFastResComDravevoProxyGuardeNiposs18ActivityEajgsc2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvText;

  private KkFastResComDravevoProxyGuardeNiposs18ActivityEajgsc2Binding(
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
  public static KkFastResComDravevoProxyGuardeNiposs18ActivityEajgsc2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeNiposs18ActivityEajgsc2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left out of the inflate call so the same detached root can be added explicitly
    // below. The parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.kk_fast_res_com_dravevo_proxy_guarde_niposs18_activity_eajgsc2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeNiposs18ActivityEajgsc2Binding bind(
      @NonNull View rootView) {
    int id;
    // A successful findViewById returns from inside this block; only a null result exits through
    // break to the exception.
    missingId: {
      id = R.id.tv_text;
      TextView tvText = (TextView) rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new KkFastResComDravevoProxyGuardeNiposs18ActivityEajgsc2Binding((LinearLayout) rootView,
          tvText);
    }
    // The message carries the resource name, for example package:id/tv_text, instead of the bare
    // integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
