/*
 * Initialises MMKV with a custom library loader, so MMKV's native code is loaded through
 * NativeLibraryLoader rather than by MMKV itself.
 */
package modules.sdk.init;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import nativelib.loader.core.NativeLibraryLoader;

/**
 * Initialises the SDKs that every process of the app needs, the VPN service's too. KKApp runs it
 * right after the VPN core's init.
 */
public final class SdkInitializer {

    private SdkInitializer() {
    }

    /**
     * Must run in each process before any MMKV instance is opened there.
     */
    public static void initialize(Application app) {
        // MMKVStore's shared store is opened from every process.
        MMKV.initialize(app, libName -> NativeLibraryLoader.loadLibrary(app, libName));
    }
}
