package com.facebook.bolts

import android.net.Uri

/**
 * Interface for providing app link resolution services.
 */
interface AppLinkResolver {
    /**
     * The task's result is nullable; callers must handle a missing AppLink.
     */
    fun getAppLinkFromUrlInBackground(url: Uri): Task<AppLink?>
}
