package app.device.bluetooth

import android.bluetooth.BluetoothDevice
import app.ui.dialog.bluetooth.BluetoothConnectionDialog
import com.wellanix.android.ui.account.setting.device.DeviceBluetoothActivity

class BondConfirmListener(val activity: DeviceBluetoothActivity, val device: BluetoothDevice) :
    BluetoothConnectionDialog.ConnectionListener {
    override fun onConfirm() {
        device.createBond()
    }


}
