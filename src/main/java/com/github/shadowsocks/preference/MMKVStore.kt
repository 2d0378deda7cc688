/*
 * Keeps VPN connection state, details of the chosen and best servers, and traffic totals in one
 * multi-process MMKV store, so the values outlive the process and every process that opens the
 * same ID sees them. Each property reads and writes a key named after itself through the lazily
 * opened mmkv. When mmkv is null, getters return false, 0 or an empty string, and setters do
 * nothing.
 */
package com.github.shadowsocks.preference

import com.github.shadowsocks.Core
import com.tencent.mmkv.MMKV
import nativelib.loader.core.NativeLibraryLoader

object MMKVStore {

    // if opening fails, MMKV is initialized with a native library loader and opened again
    val mmkv: MMKV? by lazy {
        // The first access opens the store. If that throws, the catch initializes MMKV with
        // Core.app, loading native libraries through NativeLibraryLoader, and then tries once
        // more. A throw from that second attempt is not caught. Kotlin's lazy does not cache an
        // exception, so the next access runs this block again.
        try {
            // Opening in MULTI_PROCESS_MODE under this fixed ID is what lets other processes share
            // these values.
            MMKV.mmkvWithID("CoreInterProcessKV", MMKV.MULTI_PROCESS_MODE)
        } catch (t: Throwable) {
            MMKV.initialize(Core.app) { libName -> NativeLibraryLoader.loadLibrary(Core.app, libName) }
            MMKV.mmkvWithID("CoreInterProcessKV", MMKV.MULTI_PROCESS_MODE)
        }
    }


    var shouldShowDisconnectNotify: Boolean
        get() = mmkv?.decodeBool("shouldShowDisconnectNotify", false) ?: false
        set(value) {
            mmkv?.encode("shouldShowDisconnectNotify", value)
        }

    /**
     * Returns 0 both when the key was never written and when the store is missing, so callers
     * cannot tell those cases apart.
     */
    var forceVpnDisconnectTime: Long
        get() = mmkv?.decodeLong("forceVpnDisconnectTime", 0L) ?: 0L
        set(value) {
            mmkv?.encode("forceVpnDisconnectTime", value)
        }

    // best server host
    var bestServerHost: String
        get() = mmkv?.decodeString("bestServerHost", "") ?: ""
        set(value) {
            mmkv?.encode("bestServerHost", value)
        }

    /**
     * Like the host, this holds its default of 0 until something writes it.
     */
    var bestServerPort: Int
        get() = mmkv?.decodeInt("bestServerPort", 0) ?: 0
        set(value) {
            mmkv?.encode("bestServerPort", value)
        }

    // best server group id
    var bestServerGroupId: String
        get() = mmkv?.decodeString("bestServerGroupId", "") ?: ""
        set(value) {
            mmkv?.encode("bestServerGroupId", value)
        }

    // best server isoCode
    var bestServerIsoCode: String
        get() = mmkv?.decodeString("bestServerIsoCode", "") ?: ""
        set(value) {
            mmkv?.encode("bestServerIsoCode", value)
        }

    // user select server type
    var selectServerType: String
        get() = mmkv?.decodeString("selectServerType", "") ?: ""
        set(value) {
            mmkv?.encode("selectServerType", value)
        }


    // the current vpn connected timestamp
    var vpnConnectedTimestamp: Long
        get() = mmkv?.decodeLong("vpnConnectedTimestamp", 0L) ?: 0L
        set(value) {
            mmkv?.encode("vpnConnectedTimestamp", value)
        }

    // the current connect successful with vip type
    var connectVip: Boolean
        get() = mmkv?.decodeBool("connectVip", false) ?: false
        set(value) {
            mmkv?.encode("connectVip", value)
        }

    var bestServerGip: String
        get() = mmkv?.decodeString("bestServerGip", "") ?: ""
        set(value) {
            mmkv?.encode("bestServerGip", value)
        }


    // 当前用户是否同意获取了 vpn 权限 (是否选择 true, 否则 false)
    var userGrantVpnPermission: Boolean
        get() = mmkv?.decodeBool("userGrantVpnPermission", false) ?: false
        set(value) {
            mmkv?.encode("userGrantVpnPermission", value)
        }

    // current total download
    var rxTotal: Long
        get() = mmkv?.decodeLong("rxTotal", 0L) ?: 0L
        set(value) {
            mmkv?.encode("rxTotal", value)
        }
    // current total upload
    var txTotal: Long
        get() = mmkv?.decodeLong("txTotal", 0L) ?: 0L
        set(value) {
            mmkv?.encode("txTotal", value)
        }
}
