/*
 * Opens BluetoothConnectionDialog for a tapped discovered device. It passes the device as a
 * Parcelable and a BondConfirmListener as a Serializable in the arguments, so confirming the
 * dialog starts bonding with that device's address.
 */
package app.device.bluetooth

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import app.ui.dialog.bluetooth.BluetoothConnectionDialog
import com.wellanix.android.ui.account.setting.device.DeviceBluetoothActivity

class DeviceSelectHandler(val activity: DeviceBluetoothActivity) :
    AvailableDeviceAdapter.OnDeviceClickListener {


    override fun onDeviceSelected(device: BluetoothDevice) {
        val listener = BondConfirmListener(activity, device)
        val dialog = BluetoothConnectionDialog()
        val bundle = Bundle()
        bundle.putParcelable("bluetooth_device", device)
        bundle.putSerializable("listener", listener)
        dialog.arguments = bundle
        dialog.show(activity.supportFragmentManager, BluetoothConnectionDialog.TAG)
    }
}
