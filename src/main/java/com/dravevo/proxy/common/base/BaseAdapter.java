/*
 * Gives RecyclerView adapters a shared item list and a typed ViewBinding holder. Subclasses supply
 * createBinding to inflate a row and onBindItem or onBindItemPayload to fill it. The base class
 * routes every bind call to one of these two, picking by whether payloads were sent. setItems and
 * removeItem change the list and send the matching change notifications.
 */
package com.dravevo.proxy.common.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T, V extends ViewBinding> extends RecyclerView.Adapter<BaseHolder> {

    /**
     * Public and changed in place by subclasses, such as AppAdapter.selectAll. Any direct change
     * needs a notify call afterwards, or rows will show stale data.
     */
    public List<T> items;
    public Context context;

    public BaseAdapter(Context context) {

        this.items = new ArrayList<>();
        this.context = context;
    }

    public List<T> getItems() {

        return items;
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {

        onBindItem(holder, items.get(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position, @NonNull List<Object> payloads) {

        // An empty payload list means a full bind. Any payload is handed to the subclass as a
        // partial update.
        if (payloads.size() == 0) onBindItem(holder, items.get(position), position);
        else onBindItemPayload(holder, items.get(position), position, payloads);
    }

    public abstract void onBindItem(BaseHolder<V> holder, T item, int position);

    public abstract void onBindItemPayload(BaseHolder<V> holder, T item, int position, @NonNull List<Object> payloads);

    @NonNull
    @Override
    public BaseHolder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is ignored, so every row uses the same binding from createBinding.
        return new BaseHolder<>(createBinding(parent));
    }

    public void removeItem(int position) {

        // Positions at or past the end of the list are ignored.
        if (position < this.items.size()) {
            this.items.remove(position);
            // Example: with 5 items, removing position 1 reports that removal, then marks
            // positions 1 to 3 as changed (count 5 - 1 - 1 = 3).
            this.notifyItemRemoved(position);
            // Rebind the items that moved up so their positions stay correct
            this.notifyItemRangeChanged(position, this.items.size() - position);
        }
    }

    public abstract V createBinding(ViewGroup parent);

    /**
     * Copies into the existing list, so the reference from getItems stays the same. Passing that
     * same list in empties it, because clear runs before addAll.
     */
    public void setItems(List<T> itemList) {

        this.items.clear();
        this.items.addAll(itemList);
        notifyDataSetChanged();
    }
}
