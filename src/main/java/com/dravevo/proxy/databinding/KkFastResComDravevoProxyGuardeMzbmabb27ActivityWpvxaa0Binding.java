/*
 * Wraps the inflated view tree of one layout so its LinearLayout root and required TextView tvText
 * are reachable as fields. Both inflate overloads delegate to bind, which either builds the
 * binding or throws with the missing ID's resource name.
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

public final class KkFastResComDravevoProxyGuardeMzbmabb27ActivityWpvxaa0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvText;

  private KkFastResComDravevoProxyGuardeMzbmabb27ActivityWpvxaa0Binding(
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
  public static KkFastResComDravevoProxyGuardeMzbmabb27ActivityWpvxaa0Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeMzbmabb27ActivityWpvxaa0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout parameters. Attaching is left to the branch below,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.kk_fast_res_com_dravevo_proxy_guarde_mzbmabb27_activity_wpvxaa0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeMzbmabb27ActivityWpvxaa0Binding bind(
      @NonNull View rootView) {
    int id;
    // Only a null lookup leaves this block by break; otherwise the constructor result is returned
    // directly.
    missingId: {
      id = R.id.tv_text;
      TextView tvText = (TextView) rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new KkFastResComDravevoProxyGuardeMzbmabb27ActivityWpvxaa0Binding((LinearLayout) rootView,
          tvText);
    }
    // getResourceName turns the integer ID into package:id/tv_text, so the error text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
