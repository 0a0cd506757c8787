/*
 * Forwards a device tapped in the list to the dialog's listener, then closes that dialog.
 */
package app.ui.dialog.device

import android.bluetooth.BluetoothDevice

class DeviceSelectionRelay(private val dialog: PairedDevicesDialog) : DeviceListAdapter.OnDeviceSelectedListener {
    override fun onDeviceSelected(device: BluetoothDevice) {
        dialog.listener?.onDeviceSelected(device)
        dialog.dismiss()
    }
}
