/*
 * Configures Glide at startup with a 5 MiB memory cache, a 20 MiB disk cache under a GlideDisk
 * folder, and RGB_565 decoding by default. applyOptions sets the second cache path before choosing
 * between the two paths, and turns off manifest scanning.
 */
package com.dravevo.proxy.glide;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.dravevo.proxy.KKApp;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {
    /**
     * Runs at construction, so KKApp.getAppContext() must already be non-null; despite the name it
     * holds the app's cache directory from getCacheDir().
     */
    private String externalCachePath = KKApp.getAppContext().getCacheDir().getPath();
    private String internalCachePath = null;
    private String diskCachePath;

    /**
     * 根据磁盘状态动态选择缓存路径
     */
    private String selectCacheDir() {
        // When storage is not mounted this returns internalCachePath, which is null until
        // applyOptions assigns it, giving "null/GlideDisk".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return externalCachePath;
        }
        return internalCachePath;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);

        // Must come before selectCacheDir so the unmounted branch has a path.
        internalCachePath = context.getCacheDir().getPath();
        //定义缓存大小
        builder.setMemoryCache(new LruResourceCache(1024 * 1024 * 5));
        //redirect cache dir to disk
        diskCachePath = selectCacheDir() + "/GlideDisk";

        // 1024 * 1024 * 20 is 20,971,520 bytes; the memory cache above is 5,242,880.
        builder.setDiskCache(new DiskLruCacheFactory(diskCachePath, 1024 * 1024 * 20));

        // RGB_565 uses 2 bytes per pixel instead of 4 and keeps no alpha channel.
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning the manifest for other modules.
        return false;
    }

}
