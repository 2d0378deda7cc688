/*
 * Static loader that loads a native library by name through System.loadLibrary, without reading
 * the context.
 */
package nativelib.loader.core;

import android.content.Context;

/**
 * Loads the native libraries of a library that takes a custom loader (MMKV).
 */
public final class NativeLibraryLoader {

    private NativeLibraryLoader() {
    }

    public static void loadLibrary(Context context, String libName) {
        // Throws UnsatisfiedLinkError when no library of that name can be found.
        System.loadLibrary(libName);
    }
}
