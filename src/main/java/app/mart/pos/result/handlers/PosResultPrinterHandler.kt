/*
 * Confirm listener for a chosen Bluetooth device. Confirming stores its address as the
 * DEFAULT_PRINTER preference and in activity.defaultPrinter before connecting; denying connects to
 * the same address without saving anything.
 */
package app.mart.pos.result.handlers

import android.bluetooth.BluetoothDevice
import app.confirm.ConfirmSheet
import com.wellanix.android.ui.mart.pos.result.MartPosResultActivity

class PosResultPrinterHandler(
    val activity: MartPosResultActivity,
    val device: BluetoothDevice
) : ConfirmSheet.ConfirmListener {

    override fun onConfirm() {
        activity.repository.savePreference("DEFAULT_PRINTER", device.address)

        activity.defaultPrinter = device.address
        activity.connectToDevice(device.address)
    }

    override fun onDeny() {
        activity.connectToDevice(device.address)
    }
}
