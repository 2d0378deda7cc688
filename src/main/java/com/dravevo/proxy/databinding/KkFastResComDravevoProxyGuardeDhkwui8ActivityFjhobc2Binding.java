/*
 * Holds a LinearLayout root and the TextView tv_text found inside it, both set once in the private
 * constructor. Either inflate overload inflates the layout and then calls bind, which resolves the
 * view by ID and builds the holder. If tv_text is absent, bind exits its labeled block and throws
 * a NullPointerException naming the missing resource.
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

public final class KkFastResComDravevoProxyGuardeDhkwui8ActivityFjhobc2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvText;

  private KkFastResComDravevoProxyGuardeDhkwui8ActivityFjhobc2Binding(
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
  public static KkFastResComDravevoProxyGuardeDhkwui8ActivityFjhobc2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeDhkwui8ActivityFjhobc2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so parent only supplies layout params; addView attaches it
    // and throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.kk_fast_res_com_dravevo_proxy_guarde_dhkwui8_activity_fjhobc2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeDhkwui8ActivityFjhobc2Binding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast without a check, so any root other than a LinearLayout throws
      // ClassCastException.
      return new KkFastResComDravevoProxyGuardeDhkwui8ActivityFjhobc2Binding((LinearLayout) rootView,
          tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
