/*
 * Stand-in for the Groupie library (com.xwray.groupie, not served by the registry here): a small
 * working replacement written from the region screen's calls.
 */
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The view holder of one GroupAdapter row. */
public class GroupieViewHolder extends RecyclerView.ViewHolder {

    /**
     * Unlike Groupie's, holds no item, extras or listeners.
     */
    public GroupieViewHolder(@NonNull View rootView) {
        super(rootView);
    }
}
