/*
 * Answers the prompt for a chosen Bluetooth printer. Both answers connect to the device, but
 * confirming first saves its address under "DEFAULT_PRINTER" and sets it as the activity's
 * defaultPrinter.
 */
package app.ui.transactiondetail

import android.bluetooth.BluetoothDevice
import app.confirm.ConfirmSheet.ConfirmListener
import com.wellanix.android.ui.transaction.detail.DetailTransactionActivity

class PrinterSelectionListener(
    private val activity: DetailTransactionActivity,
    private val device: BluetoothDevice
) : ConfirmListener {
    override fun onConfirm() {
        activity.viewModel.savePreference("DEFAULT_PRINTER", device.address)
        activity.defaultPrinter = device.address
        activity.connectToDevice(device.address)
    }

    override fun onDeny() {
        activity.connectToDevice(device.address)
    }
}
