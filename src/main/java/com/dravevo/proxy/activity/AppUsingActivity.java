/*
 * Lets the user choose between proxying every app (global mode) and a per-app list, and keeps two
 * package lists in step with the checkboxes. The installed apps and both saved lists are loaded on
 * a BackgroundExecutor worker and then handed to the adapter. Every selection change writes both
 * lists and the global-mode flag to VpnPrefs at once. Any change also sets selectionChanged, so
 * leaving the screen posts a ServerStatus event.
 */
package com.dravevo.proxy.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dravevo.proxy.R;
import com.dravevo.proxy.adapter.AppAdapter;
import com.dravevo.proxy.base.BaseActivity;
import com.dravevo.proxy.common.utils.ItemOffsetDecoration;
import com.dravevo.proxy.databinding.ActivityAppUsingBinding;
import com.dravevo.proxy.model.bean.LocalAppInfo;

import app.common.utils.BackgroundExecutor;
import app.common.utils.Logger;
import app.event.ServerStatus;
import app.prefs.VpnPrefs;
import app.servers.InstalledAppLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppUsingActivity extends BaseActivity<ActivityAppUsingBinding> implements AppAdapter.AppSelectListener {

    /**
     * Packages the user has unticked; saved with setSelectedApps. This list is replaced wholesale
     * when loadAppData runs.
     */
    private List<String> disallowedPackages = new ArrayList<>();
    private List<String> allowedPackages = new ArrayList<>();
    /**
     * Set by any selection or mode change, and read only on back navigation to decide whether to
     * post ServerStatus.
     */
    private boolean selectionChanged = false;

    private AppAdapter adapter;

    @Override
    public ActivityAppUsingBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return ActivityAppUsingBinding.inflate(inflater);
    }

    @Override
    public void onSelectionChanged(boolean selected, String pkg) {
        // A package sits in at most one of the two lists: it is added to one and removed from the
        // other, and the contains checks keep duplicates out.
        selectionChanged = true;

        if (selected) {
            if (!allowedPackages.contains(pkg)) {
                allowedPackages.add(pkg);
            }

            disallowedPackages.remove(pkg);
            // Ticking the last unticked app empties disallowedPackages, which switches back to
            // global mode; for example, disallowed [a] and ticking a gives [] and the toggle turns
            // on.
            syncSelectAllState();

        } else {
            allowedPackages.remove(pkg);

            if (!disallowedPackages.contains(pkg)) {
                disallowedPackages.add(pkg);
            }

            // Always show this status when user unselects any single app.
            binding.toggleAllButton.setSelected(false);
            // One unticked app is enough to leave global mode.
            VpnPrefs.setGlobalProxyMode(this,false);
        }

        // Both lists are saved after every change, so the stored state always matches the lists in
        // memory.
        VpnPrefs.setSelectedApps(this,disallowedPackages);
        VpnPrefs.setProxyApps(this,allowedPackages);
    }

    private void syncSelectAllState() {
        if (disallowedPackages.size() == 0) {
            binding.toggleAllButton.setSelected(true);
            VpnPrefs.setGlobalProxyMode(this,true);
        }
    }

    @Override
    public void initView() {
        // The toggle, the two radio images and, later, the list's visibility are all derived from
        // the one stored global-mode flag.
        boolean isGlobalMode = VpnPrefs.isGlobalProxyMode(this);

        binding.toggleAllButton.setSelected(isGlobalMode);
        binding.customRadioImage.setSelected(!isGlobalMode);
        binding.globalRadioImage.setSelected(isGlobalMode);

        binding.toggleAllButton.setOnClickListener(this::onSelectAllClick);
        binding.backButton.setOnClickListener(this::onBackClick);

        adapter = new AppAdapter(this);
        binding.appsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        binding.appsRecyclerView.addItemDecoration(
                new ItemOffsetDecoration(this, R.dimen.space_1)
        );

        binding.appsRecyclerView.setAdapter(adapter);
        adapter.setSelectListener(this);

        // Loading starts after the adapter and select listener are in place, so the results have
        // somewhere to go.
        loadApps();

        binding.globalModeLayout.setOnClickListener(this::onProxyAllClick);
        binding.customModeLayout.setOnClickListener(this::onPerAppClick);
    }

    @Override
    public void onBackPressed() {
        if (selectionChanged) {
            // ServerStatus is posted only if something changed, so an unchanged visit sends no
            // event.
            EventBus.getDefault().post(new ServerStatus());
        }

        super.onBackPressed();
    }

    private void loadApps() {
        // Show loading.
        binding.loadingView.setVisibility(View.VISIBLE);

        BackgroundExecutor.getInstance()
                .when(() -> {
                    return loadAppData();
                })
                .done(apps -> {
                    showApps(apps);
                });
    }

    private void onSelectAllClick(View view) {
        // No changes.
        if (VpnPrefs.isGlobalProxyMode(this)) {
            return;
        }

        selectionChanged = true;
        // The new state is the inverse of the toggle's current look; the early return above means
        // this runs only in per-app mode.
        boolean selected = !binding.toggleAllButton.isSelected();

        Logger.log(logTag,"selected:" + selected);

        binding.toggleAllButton.setSelected(selected);

        // The adapter is updated first, then the two lists are rebuilt from the adapter's items.
        adapter.selectAll(selected);

        if (selected) {
            allowAllApps();
            // Selecting all empties the disallowed list but leaves the global-mode flag unchanged;
            // only the mode rows and syncSelectAllState set that flag.
            disallowedPackages.clear();

        } else {
            allowedPackages.clear();
            disallowAllApps();
        }

        VpnPrefs.setSelectedApps(this,disallowedPackages);
        VpnPrefs.setProxyApps(this,allowedPackages);
    }

    /**
     * Only packages currently held by the adapter are added, so before the apps have loaded this
     * adds nothing.
     */
    private void allowAllApps() {
        List<LocalAppInfo> apps = adapter.getItems();
        for (LocalAppInfo app : apps) {
            String pkg = app.getAppPkg();
            if (!allowedPackages.contains(pkg)) {
                allowedPackages.add(pkg);
            }
        }

        // Save to local settings.
        VpnPrefs.setProxyApps(this,allowedPackages);
    }

    private void disallowAllApps() {
        List<LocalAppInfo> apps = adapter.getItems();
        for (LocalAppInfo app : apps) {
            String pkg = app.getAppPkg();
            if (!disallowedPackages.contains(pkg)) {
                disallowedPackages.add(pkg);
            }
        }

        // Save to local settings.
        VpnPrefs.setSelectedApps(this,disallowedPackages);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onProxyAllClick(View view) {
        // These mode handlers do nothing when the mode already matches, so repeated taps set no
        // flags and post no event.
        if (VpnPrefs.isGlobalProxyMode(this)) return;

        binding.globalRadioImage.setSelected(true);
        binding.customRadioImage.setSelected(false);

        selectionChanged = true;
        binding.toggleAllButton.setSelected(true);
        VpnPrefs.setGlobalProxyMode(this,true);

        binding.appsRecyclerView.setVisibility(View.GONE);
    }

    private void onPerAppClick(View view) {
        if (!VpnPrefs.isGlobalProxyMode(this)) return;

        binding.globalRadioImage.setSelected(false);
        binding.customRadioImage.setSelected(true);

        selectionChanged = true;
        binding.toggleAllButton.setSelected(false);
        VpnPrefs.setGlobalProxyMode(this,false);

        // Switching to per-app shows the list with whatever ticks the saved lists already hold;
        // the lists themselves are not changed.
        binding.appsRecyclerView.setVisibility(View.VISIBLE);
    }


    private List<LocalAppInfo> loadAppData() throws Exception {
        // This runs on the worker thread and reassigns both fields before the UI shows any rows.
        disallowedPackages = VpnPrefs.getSelectedAppList(this);
        allowedPackages = VpnPrefs.getDisallowedAppList(this);

        // Load all apps.
        return InstalledAppLoader.getInstance().getInstalledApps(this);
    }

    private void showApps(List<LocalAppInfo> apps) {
        // A null or empty result keeps any items the adapter already has.
        if ((apps != null) && (apps.size() > 0)) {
            adapter.setItems(apps);
        }

        binding.loadingView.setVisibility(View.GONE);

        // The list stays hidden in global mode even after loading, matching onProxyAllClick.
        if (VpnPrefs.isGlobalProxyMode(this)) {
            binding.appsRecyclerView.setVisibility(View.GONE);
        } else {
            binding.appsRecyclerView.setVisibility(View.VISIBLE);
        }
    }


}
