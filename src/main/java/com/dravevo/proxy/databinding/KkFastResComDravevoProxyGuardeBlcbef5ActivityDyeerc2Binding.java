/*
 * Binds the single TextView with id tv_text inside its layout, whose root is a LinearLayout.
 * inflate builds the layout and passes it to bind.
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

public final class KkFastResComDravevoProxyGuardeBlcbef5ActivityDyeerc2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  private KkFastResComDravevoProxyGuardeBlcbef5ActivityDyeerc2Binding(
      @NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeBlcbef5ActivityDyeerc2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeBlcbef5ActivityDyeerc2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. When attachToParent is true, addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.kk_fast_res_com_dravevo_proxy_guarde_blcbef5_activity_dyeerc2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KkFastResComDravevoProxyGuardeBlcbef5ActivityDyeerc2Binding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a failure always reports tv_text.
    missingId: {
      id = R.id.tv_text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new KkFastResComDravevoProxyGuardeBlcbef5ActivityDyeerc2Binding((LinearLayout) rootView, text);
    }
    // The message ends with the full resource name, of the form package:id/tv_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
