/*
 * Turns one layout resource into a typed holder for its LinearLayout root and its single required
 * TextView, tvText. Either inflate overload builds the view tree and hands it to bind. bind
 * returns the holder or fails with the name of the ID it could not find.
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

public final class KkFastResComDravevoProxyGuardeMzbmabb27ActivityJzafmd3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvText;

  private KkFastResComDravevoProxyGuardeMzbmabb27ActivityJzafmd3Binding(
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
  public static KkFastResComDravevoProxyGuardeMzbmabb27ActivityJzafmd3Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeMzbmabb27ActivityJzafmd3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, but the parent still supplies its
    // layout parameters. The explicit addView then attaches it only when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.kk_fast_res_com_dravevo_proxy_guarde_mzbmabb27_activity_jzafmd3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeMzbmabb27ActivityJzafmd3Binding bind(
      @NonNull View rootView) {
    int id;
    // Breaking out of this label skips the return and jumps to the shared error path; the only way
    // to reach that path is a null lookup.
    missingId: {
      id = R.id.tv_text;
      TextView tvText = (TextView) rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new KkFastResComDravevoProxyGuardeMzbmabb27ActivityJzafmd3Binding((LinearLayout) rootView,
          tvText);
    }
    // The resource name, rather than the raw integer, goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
