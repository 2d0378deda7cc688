/*
 * Shows one row per installed app with its icon, name and a selection switch, and keeps each
 * LocalAppInfo's selected flag in step with that switch. A tap on a row's switch flips it, stores
 * the new state in the item and reports the state and package name to an optional listener.
 * selectAll writes one state into every item and redraws, because each row's switch is drawn from
 * its item's flag on bind.
 */
package com.dravevo.proxy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dravevo.proxy.common.base.BaseAdapter;
import com.dravevo.proxy.common.base.BaseHolder;
import com.dravevo.proxy.databinding.ListItemAppBinding;
import com.dravevo.proxy.model.bean.LocalAppInfo;

import java.util.List;

public class AppAdapter extends BaseAdapter<LocalAppInfo, ListItemAppBinding> {

    public interface AppSelectListener {

        void onSelectionChanged(boolean isSelect, String pkg);
    }

    /**
     * Optional. When it is null, a toggle still updates the switch and the item, but nobody is
     * told.
     */
    private AppSelectListener listener;

    public AppAdapter(Context context) {

        super(context);
    }

    /**
     * Updates only the model flags and then asks for a full rebind, so every visible switch picks
     * up the new value in onBindItem.
     */
    public void selectAll(boolean isSelect) {

        for (LocalAppInfo item : this.items) {

            item.setSelect(isSelect);
        }

        notifyDataSetChanged();
    }

    public void setSelectListener(AppSelectListener listener) {

        this.listener = listener;
    }

    @Override
    public void onBindItem(BaseHolder<ListItemAppBinding> holder, LocalAppInfo item, int position) {

        ListItemAppBinding binding = holder.getBinding();
        binding.ivIcon.setImageDrawable(item.getAppIcon());
        binding.tvAppName.setText(item.getName());
        binding.ibSwitch.setSelected(item.isSelect());
        // The click handler is set again on every bind so that it captures the item now shown in
        // this recycled row and not an earlier one.
        binding.ibSwitch.setOnClickListener(view -> toggleSelection(binding, item, view));
    }

    /**
     * A bind that carries payloads leaves the row as it is; only a full bind through onBindItem
     * redraws it.
     */
    @Override
    public void onBindItemPayload(BaseHolder<ListItemAppBinding> holder, LocalAppInfo item, int position, @NonNull List<Object> payloads) {

    }

    private void toggleSelection(ListItemAppBinding binding, LocalAppInfo item, View view) {

        // The new state comes from the switch's current view state. For example, a switch shown
        // selected gives false, which then goes to the view, the item and the listener.
        boolean isSelect = !binding.ibSwitch.isSelected();
        binding.ibSwitch.setSelected(isSelect);
        item.setSelect(isSelect);

        AppSelectListener listener = this.listener;
        if (listener != null) listener.onSelectionChanged(isSelect, item.getAppPkg());
    }

    @Override
    public ListItemAppBinding createBinding(ViewGroup parent) {

        return ListItemAppBinding.inflate(LayoutInflater.from(context), parent, false);
    }
}
