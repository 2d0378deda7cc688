/*
 * Stand-in for the Groupie library (com.xwray.groupie, not served by the registry here): a small
 * working replacement written from the region screen's calls.
 */
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter that shows its groups as one flat list of rows. An item's layout is its
 * view type.
 */
public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH>
        implements GroupDataObserver {

    private final List<Group> groups = new ArrayList<>();

    /** Replaces all groups with the given ones. */
    public void update(@NonNull Collection<? extends Group> newGroups) {
        groups.clear();
        groups.addAll(newGroups);
        for (Group group : groups) {
            group.registerGroupDataObserver(this);
        }
        // It is always a full refresh with no diff, so no row changes are animated.
        notifyDataSetChanged();
    }

    @NonNull
    public Item getItem(int position) {
        int index = position;
        for (Group group : groups) {
            if (index < group.getItemCount()) {
                return group.getItem(index);
            }
            index -= group.getItemCount();
        }
        throw new IndexOutOfBoundsException("No row " + position + " of " + getItemCount());
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) {
            count += group.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getLayout();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        for (int i = 0; i < getItemCount(); i++) {
            Item item = getItem(i);
            if (item.getLayout() == viewType) {
                return (VH) item.createViewHolder(view);
            }
        }
        throw new IllegalStateException("No item with layout " + viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull VH holder, int position) {
        getItem(position).bind(holder, position);
    }

    @Override
    public void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount) {
        notifyItemRangeInserted(getAdapterPosition(group) + positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount) {
        notifyItemRangeRemoved(getAdapterPosition(group) + positionStart, itemCount);
    }

    /** The row of the group's first item. */
    private int getAdapterPosition(Group group) {
        int position = 0;
        for (Group g : groups) {
            if (g == group) {
                return position;
            }
            position += g.getItemCount();
        }
        throw new IllegalArgumentException("Group is not in this adapter");
    }
}
