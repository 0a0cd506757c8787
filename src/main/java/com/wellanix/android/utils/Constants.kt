/*
 * Loads the native library "native-lib" when the object is first used, and fills the endpoint,
 * Realm key, preference name and login token from its external functions; ENV_INDEX is passed to
 * the two functions that take an index. It also holds a Bluetooth UUID and the permission arrays.
 */
package com.wellanix.android.utils

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.os.Build
import androidx.annotation.RequiresApi
import java.util.UUID

object Constants {
    init {
        // This must run before the @JvmField initializers below, because they call the external
        // functions.
        System.loadLibrary("native-lib")
    }

    const val ENV_INDEX = 2

    @JvmField val endPoint = getEndPoint(ENV_INDEX)
    @JvmField val realmKey = getRealmKey()
    @JvmField val preferenceName = getPreferenceName()
    @JvmField val loginToken = getLoginToken(ENV_INDEX)

    external fun getEndPoint(index: Int): String
    external fun getRealmKey(): ByteArray
    external fun getPreferenceName(): String
    external fun getLoginToken(index: Int): String

    val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

    val LOCATION_PERMISSIONS = arrayOf(
        ACCESS_FINE_LOCATION,
        ACCESS_COARSE_LOCATION
    )

    /**
     * These permission constants exist only from API level 31 (S) onward, so callers must check
     * the SDK version first.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    val BLUETOOTH_PERMISSIONS = arrayOf(
        BLUETOOTH_SCAN,
        BLUETOOTH_CONNECT
    )
}
