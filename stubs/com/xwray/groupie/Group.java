/*
 * Stand-in for the Groupie library (com.xwray.groupie, not served by the registry here): a small
 * working replacement written from the region screen's calls.
 */
package com.xwray.groupie;

import androidx.annotation.NonNull;

/** A run of adapter rows: one Item, or an item with children. */
public interface Group {

    /** Number of rows this group shows now. */
    int getItemCount();

    /** The item shown at a position inside this group. */
    @NonNull
    Item getItem(int position);

    /** Told when rows of this group appear or disappear. */
    void registerGroupDataObserver(@NonNull GroupDataObserver observer);
}
