/*
 * Stand-in for the Groupie library (com.xwray.groupie, not served by the registry here): a small
 * working replacement written from the region screen's calls.
 */
package com.xwray.groupie;

import androidx.annotation.NonNull;

/** Receives row changes of a group; positions are relative to the group's first row. */
public interface GroupDataObserver {

    /**
     * Only inserts and removals are reported; the real observer also has change and move events.
     */
    void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount);

    void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount);
}
