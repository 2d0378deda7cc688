/*
 * Lists server groups as rows with a flag icon and country name, and highlights the row whose
 * groupId matches the id given at construction. A tap on a row passes its ServerGroup to the
 * listener. The adapter never changes its own selection, so the highlight only changes if the
 * adapter is rebuilt with another id.
 */
package com.dravevo.proxy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dravevo.proxy.common.base.BaseAdapter;
import com.dravevo.proxy.common.base.BaseHolder;
import com.dravevo.proxy.databinding.ListItemRegionBinding;
import com.dravevo.proxy.model.bean.ServerGroup;

import app.region.ServerIconUtils;

import java.util.List;

public class RegionAdapter extends BaseAdapter<ServerGroup, ListItemRegionBinding> {

    public interface RegionSelectListener {

        void onRegionSelected(ServerGroup serverGroup);
    }

    /**
     * Must be non-null, because onBindItem calls equals on it for every row.
     */
    private String selectedGroupId;
    /**
     * Called without a null check on every row tap, so the constructor needs a non-null listener.
     */
    private RegionSelectListener listener;

    public RegionAdapter(Context context, String selectGroup, RegionSelectListener listener) {

        super(context);
        this.listener = listener;
        this.selectedGroupId = selectGroup;
    }

    @Override
    public void onBindItem(BaseHolder<ListItemRegionBinding> holder, ServerGroup group, int position) {

        ListItemRegionBinding binding = holder.getBinding();
        // The icon resource is looked up from the group's ISO code by ServerIconUtils.
        binding.ivIso.setImageResource(ServerIconUtils.getServerIconRes(group.isoCode));
        binding.tvServerName.setText(group.country);
        // A row is marked selected only when its groupId equals the stored id exactly.
        binding.llItem.setSelected(this.selectedGroupId.equals(group.groupId));
        // The whole row is clickable, not only the flag or the name.
        holder.itemView.setOnClickListener(v -> onItemClick(group, v));
    }

    @Override
    public void onBindItemPayload(BaseHolder<ListItemRegionBinding> holder, ServerGroup group, int position, @NonNull List<Object> payloads) {

    }

    private void onItemClick(ServerGroup group, View view) {

        // Only forwards the tapped group; selectedGroupId stays as it was, so the highlight does
        // not move here.
        this.listener.onRegionSelected(group);
    }

    @Override
    public ListItemRegionBinding createBinding(ViewGroup viewGroup) {

        return ListItemRegionBinding.inflate(LayoutInflater.from(context), viewGroup, false);
    }
}
