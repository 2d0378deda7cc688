/*
 * Stand-in for the Groupie library (com.xwray.groupie, not served by the registry here): a small
 * working replacement written from the region screen's calls.
 */
package com.xwray.groupie;

import androidx.annotation.NonNull;

/** The header of an ExpandableGroup; it is handed the group so that it can toggle it. */
public interface ExpandableItem {

    void setExpandableGroup(@NonNull ExpandableGroup onToggleListener);
}
