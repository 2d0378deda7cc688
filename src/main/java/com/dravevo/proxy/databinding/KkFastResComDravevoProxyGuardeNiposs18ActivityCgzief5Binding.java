/*
 * Turns one layout into a typed view holder for its LinearLayout root and required TextView
 * tvText. inflate creates the views and passes them to bind. bind returns the holder, or throws
 * NullPointerException naming the missing ID.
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

public final class KkFastResComDravevoProxyGuardeNiposs18ActivityCgzief5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvText;

  private KkFastResComDravevoProxyGuardeNiposs18ActivityCgzief5Binding(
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
  public static KkFastResComDravevoProxyGuardeNiposs18ActivityCgzief5Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeNiposs18ActivityCgzief5Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false defers attachment to the branch below while still using the parent's
    // layout parameters. A true attachToParent with a null parent would fail in addView.
    View root = inflater.inflate(R.layout.kk_fast_res_com_dravevo_proxy_guarde_niposs18_activity_cgzief5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeNiposs18ActivityCgzief5Binding bind(
      @NonNull View rootView) {
    int id;
    // Breaking this label is the failure route: a found tvText returns from inside the block, and
    // a null one falls through to the throw.
    missingId: {
      id = R.id.tv_text;
      TextView tvText = (TextView) rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout, or this cast throws ClassCastException.
      return new KkFastResComDravevoProxyGuardeNiposs18ActivityCgzief5Binding((LinearLayout) rootView,
          tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
