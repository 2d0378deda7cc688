/*
 * Binds one layout's root LinearLayout and its single TextView into final fields. Callers inflate
 * through the overloads or hand an existing tree to bind, and bind is the only place an instance
 * is built, after the TextView lookup succeeds.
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

public final class KkFastResComDravevoProxyGuardeYwtdkdb29ActivityLyazhc2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView text;

    private KkFastResComDravevoProxyGuardeYwtdkdb29ActivityLyazhc2Binding(@NonNull LinearLayout rootView,
            @NonNull TextView tvText) {
        this.rootView = rootView;
        this.text = tvText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KkFastResComDravevoProxyGuardeYwtdkdb29ActivityLyazhc2Binding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller decides where the returned root
        // goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KkFastResComDravevoProxyGuardeYwtdkdb29ActivityLyazhc2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.kk_fast_res_com_dravevo_proxy_guarde_ywtdkdb29_activity_lyazhc2, parent, false);
        if (attachToParent) {
            // Attaching after inflation, not inside inflate, keeps the returned view the layout
            // root; parent must be non-null here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KkFastResComDravevoProxyGuardeYwtdkdb29ActivityLyazhc2Binding bind(@NonNull View rootView) {
        int id;
        // Leaving this block means the view was not found.
        missingId: {
            id = R.id.tv_text;
            // findViewById searches the root and its descendants, so the TextView may sit at any
            // depth in the layout.
            TextView text = (TextView) rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            return new KkFastResComDravevoProxyGuardeYwtdkdb29ActivityLyazhc2Binding((LinearLayout) rootView, text);
        }
        // Only reached when the lookup returned null; the id's resource name goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
