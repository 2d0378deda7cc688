/*
 * Stand-in for the Groupie library (com.xwray.groupie, not served by the registry here): a small
 * working replacement written from the region screen's calls.
 */
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * One row: its layout (also its view type), how to make its holder and how to bind it.
 */
public abstract class Item<VH extends GroupieViewHolder> implements Group {

    @LayoutRes
    public abstract int getLayout();

    @NonNull
    public abstract VH createViewHolder(@NonNull View itemView);

    public abstract void bind(@NonNull VH viewHolder, int position);

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public Item getItem(int position) {
        // Returns this for any position, unlike Groupie, which throws IndexOutOfBoundsException
        // for positions other than 0.
        return this;
    }

    /** A single item never changes its row count. */
    @Override
    public void registerGroupDataObserver(@NonNull GroupDataObserver observer) {
    }
}
