/*
 * A click calls the activity's startScanWithPermission and then startDiscovery2, always in that
 * order.
 */
package app.device.bluetooth

import android.view.View
import com.wellanix.android.ui.account.setting.device.DeviceBluetoothActivity

class ScanClickListener(private val activity : DeviceBluetoothActivity) : View.OnClickListener {

    override fun onClick(p0: View?) {
        activity.startScanWithPermission()
        activity.startDiscovery2()
    }

}
