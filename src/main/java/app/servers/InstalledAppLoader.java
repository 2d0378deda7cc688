/*
 * Builds and caches the list of user apps shown for per-app selection, each marked selected or not
 * from a newline-separated package list stored in VpnPrefs. The first getInstalledApps call
 * queries PackageManager and drops system apps that were not updated, this app's own package, and
 * entries without a label, icon or package name. It converts the rest with toLocalAppInfo, sorts
 * them and stores them in apps. Later calls only refresh each cached item's select flag and return
 * the cached list object, while the first call returns a copy.
 */
package app.servers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.prefs.VpnPrefs;

import com.dravevo.proxy.model.bean.LocalAppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class InstalledAppLoader {

    public static class InstalledAppLoaderHolder{
        private static final InstalledAppLoader INSTANCE = new InstalledAppLoader();

        private InstalledAppLoaderHolder() {
        }

        public static InstalledAppLoader getInstance() {
            return INSTANCE;
        }
    }

    public static InstalledAppLoader getInstance(){
        return InstalledAppLoaderHolder.getInstance();
    }

    private InstalledAppLoader() {
    }

    /**
     * Cache filled by the first successful load. It stays empty when loading failed or found
     * nothing, so the next call queries again.
     */
    public ArrayList<LocalAppInfo> apps = new ArrayList<>();

    /**
     * Returns null when the label, icon or package is empty or when loading them runs out of
     * memory. Example: with selectedStr "a.b\nc.d", package c.d gets select false and e.f gets
     * true. An empty selectedStr splits to one empty entry, so every app is selected.
     */
    public LocalAppInfo toLocalAppInfo(ApplicationInfo appInfo, PackageManager pm,
                                       String selectedStr) {
        try {
            LocalAppInfo app = new LocalAppInfo();
            app.setName(appInfo.loadLabel(pm).toString());
            app.setUid(appInfo.uid);
            app.setAppIcon(appInfo.loadIcon(pm));
            app.setAppPkg(appInfo.packageName);
            // An app counts as selected when its package is NOT one of the stored lines.
            app.setSelect(!Arrays.asList(selectedStr.split("\n")).contains(app.getAppPkg()));
            if (TextUtils.isEmpty(app.getName()) || app.getAppIcon() == null ||
                    TextUtils.isEmpty(app.getAppPkg())) {
                return null;
            }

            return app;
        } catch (OutOfMemoryError ex) {
        }

        return null;
    }

    public List<LocalAppInfo> getInstalledApps(Context context) {
        String selectedStr = VpnPrefs.getSelectedApps(context);
        if (this.apps != null && this.apps.size() > 0) {
            for (LocalAppInfo item : this.apps) {
                item.setSelect(!Arrays.asList(selectedStr.split("\n")).contains(item.getAppPkg()));
            }
            return this.apps;
        }
        // Reset before the PackageManager calls, so a null return below leaves an empty cache.
        this.apps = new ArrayList<>();
        PackageManager pm = context.getApplicationContext().getPackageManager();
        if (pm == null) {
            return null;
        }
        List<ApplicationInfo> installedApps;
        try {
            // GET_UNINSTALLED_PACKAGES also lists packages that were removed but kept their data.
            installedApps =
                    pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception ex) {
            return null;
        }
        for (int i = 0; i < installedApps.size(); i++) {
            ApplicationInfo appInfo = installedApps.get(i);
            if (appInfo != null) {
                // Skip system apps unless they were updated by the user
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0 &&
                        (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
                    continue;
                }
                LocalAppInfo app = toLocalAppInfo(appInfo, pm, selectedStr);
                // Leaves this app itself out of the list.
                if (app == null || TextUtils.equals(app.getAppPkg(),"com.dravevo.proxy")) {
                    continue;
                }
                if (TextUtils.isEmpty(app.getAppPkg()) || TextUtils.isEmpty(app.getName()) ||
                        app.getAppIcon() == null) {
                    continue;
                }
                apps.add(app);
            }
        }
        sortApps(apps);
        return new ArrayList<>(apps);
    }

    /**
     * Sorts in place using LocalAppInfo.compareTo.
     */
    public void sortApps(List list) {
        Collections.sort(list, LocalAppInfo::compareTo);
    }
}
