package app.device.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import app.ui.dialog.bluetooth.BluetoothConnectionDialog
import com.wellanix.android.ui.account.setting.device.DeviceBluetoothActivity

/**
 * Travels in the dialog's arguments, so it keeps only the device's address: the saved state can be
 * written, and a restored dialog still pairs the device.
 */
class BondConfirmListener(@Transient val activity: DeviceBluetoothActivity, device: BluetoothDevice) :
    BluetoothConnectionDialog.ConnectionListener {
    private val address: String = device.address

    override fun onConfirm() {
        BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).createBond()
    }


}
