/*
 * Stand-in for the VPN core library's VPN-consent contract (com.github.shadowsocks.utils.StartService).
 * It asks Android for the VPN permission and answers true when it was not granted. It starts
 * nothing itself: the caller starts the VPN once consent is given.
 */
package com.github.shadowsocks.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import androidx.activity.result.contract.ActivityResultContract;

public class StartService extends ActivityResultContract<Void, Boolean> {

    /** @param options the caller passes null; the stand-in takes no options */
    public StartService(Object options) {
    }

    /** Answers at once (false) when the permission is already granted. */
    @Override
    public SynchronousResult<Boolean> getSynchronousResult(Context context, Void input) {
        return VpnService.prepare(context) == null ? new SynchronousResult<>(false) : null;
    }

    @Override
    public Intent createIntent(Context context, Void input) {
        return VpnService.prepare(context);
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        return resultCode != Activity.RESULT_OK;
    }
}
