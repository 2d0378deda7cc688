/*
 * Wraps a layout whose root is a LinearLayout and exposes its TextView with ID tv_text. The two
 * inflate methods build the view tree and pass its root to bind. Bind is also usable alone on a
 * view that was inflated elsewhere, and it is the only caller of the private constructor.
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

public final class KkFastResComDravevoProxyGuardeKcdyze4ActivityEmlfge4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvText;

  private KkFastResComDravevoProxyGuardeKcdyze4ActivityEmlfge4Binding(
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
  public static KkFastResComDravevoProxyGuardeKcdyze4ActivityEmlfge4Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeKcdyze4ActivityEmlfge4Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value equal to the inflated root, because inflate
    // returns the parent instead when it attaches.
    View root = inflater.inflate(R.layout.kk_fast_res_com_dravevo_proxy_guarde_kcdyze4_activity_emlfge4, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws a NullPointerException at this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeKcdyze4ActivityEmlfge4Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup skip the return and reach the error path, with id
    // still holding the ID that was not found.
    missingId: {
      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new KkFastResComDravevoProxyGuardeKcdyze4ActivityEmlfge4Binding((LinearLayout) rootView, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
