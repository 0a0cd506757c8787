/*
 * Handles the prompt to make a chosen Bluetooth device the default printer: confirming saves its
 * address under DEFAULT_PRINTER and on the activity before connecting, while denying connects
 * without saving it.
 */
package app.transaction.result

import android.bluetooth.BluetoothDevice
import app.confirm.ConfirmSheet
import com.wellanix.android.ui.transaction.result.TransactionResultActivity

class PrinterDeviceCallback(private val activity: TransactionResultActivity, private val device: BluetoothDevice) :
    ConfirmSheet.ConfirmListener {

    override fun onConfirm() {
        activity.service.savePreference("DEFAULT_PRINTER", device.address)
        activity.defaultPrinterAddress = device.address
        activity.connectDevice(device.address)
    }

    override fun onDeny() {
        activity.connectDevice(device.address)
    }
}
