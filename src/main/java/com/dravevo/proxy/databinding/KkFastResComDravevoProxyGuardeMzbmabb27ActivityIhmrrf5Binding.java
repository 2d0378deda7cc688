/*
 * Inflates one layout resource and exposes its LinearLayout root and the required TextView tvText
 * as typed fields. Both inflate overloads end in bind, which either wraps the views it finds or
 * throws an exception naming the missing ID.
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

public final class KkFastResComDravevoProxyGuardeMzbmabb27ActivityIhmrrf5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvText;

  private KkFastResComDravevoProxyGuardeMzbmabb27ActivityIhmrrf5Binding(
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
  public static KkFastResComDravevoProxyGuardeMzbmabb27ActivityIhmrrf5Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeMzbmabb27ActivityIhmrrf5Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.kk_fast_res_com_dravevo_proxy_guarde_mzbmabb27_activity_ihmrrf5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeMzbmabb27ActivityIhmrrf5Binding bind(
      @NonNull View rootView) {
    int id;
    // A successful lookup returns from inside this labeled block, so leaving it through break
    // always means tvText was absent.
    missingId: {
      id = R.id.tv_text;
      TextView tvText = (TextView) rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new KkFastResComDravevoProxyGuardeMzbmabb27ActivityIhmrrf5Binding((LinearLayout) rootView,
          tvText);
    }
    // Resolves the numeric ID to a name of the form package:id/tv_text, so the message names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
