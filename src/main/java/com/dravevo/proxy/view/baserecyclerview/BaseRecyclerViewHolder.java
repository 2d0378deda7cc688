/*
 * ViewHolder that also keeps the parent ViewGroup it was created for, in a public field.
 */
package com.dravevo.proxy.view.baserecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public ViewGroup parent;

    public BaseRecyclerViewHolder(View itemView, ViewGroup parent) {
        super(itemView);
        this.parent = parent;
    }
}
