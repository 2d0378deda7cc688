/*
 * Base adapter that keeps its items in a public list and takes a LayoutInflater from the given
 * Activity for subclasses to build rows with. The data helpers change only the list and call no
 * notify method, so callers must notify RecyclerView after addData, clearData or removeItem.
 */
package com.dravevo.proxy.view.baserecyclerview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater layoutInflater = null;

    public List<T> data = new ArrayList<T>();

    public Activity activity = null;

    public BaseRecyclerViewAdapter(Activity activity) {
        this.activity = activity;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addData(List<T> data) {
        if (data == null) {
            return;
        }
        this.data.addAll(data);
    }

    /**
     * Returns null for a position at or past the end. A negative position still reaches List.get,
     * which throws.
     */
    public T getItem(int position) {
        if (this.data == null) {
            return null;
        }
        if (position < getItemCount()) {
            return this.data.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void clearData() {
        data.clear();
    }

    public List<T> getData() {
        return data;
    }

    public int indexOfItem(T item) {
        return this.data.indexOf(item);
    }

    /**
     * Uses the int overload, so it removes by index, not by item.
     */
    public void removeItem(int position) {
        this.data.remove(position);
    }

    public void onReset() {

    }
}
