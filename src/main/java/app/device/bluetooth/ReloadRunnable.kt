/*
 * Calls loadBondedDevices on the given activity each time it runs.
 */
package app.device.bluetooth

import com.wellanix.android.ui.account.setting.device.DeviceBluetoothActivity

class ReloadRunnable(private val activity : DeviceBluetoothActivity) : Runnable {
    override fun run() {
        activity.loadBondedDevices()
    }

}
