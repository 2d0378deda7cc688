/*
 * Stand-in for the Groupie library (com.xwray.groupie, not served by the registry here): a small
 * working replacement written from the region screen's calls.
 */
package com.xwray.groupie;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A header followed by children that are shown only while the group is expanded. Toggling tells
 * the adapter which rows were added or removed.
 */
public class ExpandableGroup implements Group {

    private final Group header;
    private final List<Group> children = new ArrayList<>();
    private boolean isExpanded;
    private GroupDataObserver observer;

    /** The header must be an ExpandableItem; it gets this group. */
    public ExpandableGroup(@NonNull Group expandableItem, boolean isExpanded) {
        this.header = expandableItem;
        this.isExpanded = isExpanded;
        ((ExpandableItem) expandableItem).setExpandableGroup(this);
    }

    public void add(@NonNull Group group) {
        children.add(group);
        if (isExpanded && observer != null) {
            observer.onItemRangeInserted(this, getItemCount() - group.getItemCount(), group.getItemCount());
        }
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    /** Shows the children when collapsed, hides them when expanded. */
    public void onToggleExpanded() {
        int childCount = getChildItemCount();
        isExpanded = !isExpanded;
        if (observer == null || childCount == 0) {
            return;
        }
        if (isExpanded) {
            observer.onItemRangeInserted(this, header.getItemCount(), childCount);
        } else {
            observer.onItemRangeRemoved(this, header.getItemCount(), childCount);
        }
    }

    private int getChildItemCount() {
        int count = 0;
        for (Group child : children) {
            count += child.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return header.getItemCount() + (isExpanded ? getChildItemCount() : 0);
    }

    @NonNull
    @Override
    public Item getItem(int position) {
        if (position < header.getItemCount()) {
            return header.getItem(position);
        }
        int index = position - header.getItemCount();
        if (isExpanded) {
            for (Group child : children) {
                if (index < child.getItemCount()) {
                    return child.getItem(index);
                }
                index -= child.getItemCount();
            }
        }
        throw new IndexOutOfBoundsException("No row " + position + " in a group of " + getItemCount());
    }

    @Override
    public void registerGroupDataObserver(@NonNull GroupDataObserver observer) {
        // Only the latest observer is kept, and children are not observed, so a change inside a
        // child never reaches the adapter.
        this.observer = observer;
    }
}
