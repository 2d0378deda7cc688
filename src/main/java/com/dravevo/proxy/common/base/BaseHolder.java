/*
 * Keeps a row's ViewBinding and passes its root to ViewHolder, so bind code can reach the row's
 * typed views.
 */
package com.dravevo.proxy.common.base;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public class BaseHolder<V extends ViewBinding> extends RecyclerView.ViewHolder {

    private V binding;

    public BaseHolder(V view) {

        super(view.getRoot());
        binding = view;
    }

    public V getBinding() {

        return this.binding;
    }
}
