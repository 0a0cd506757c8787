/*
 * Runs on a Timer thread to open an RFCOMM socket to a device using the SPP service UUID, then
 * sends the receipt logo through DeviceBluetoothActivity.printReceiptLogo. Any IOException raised
 * in the try block closes the socket and shows an error on the UI thread.
 */
package app.device.bluetooth

import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import com.wellanix.android.R
import com.wellanix.android.ui.account.setting.device.DeviceBluetoothActivity
import com.wellanix.android.utils.Constants
import java.io.IOException
import java.util.TimerTask

class BluetoothConnectTask(
    private val activity: DeviceBluetoothActivity,
    private val device: BluetoothDevice,
    private val adapter: BluetoothAdapter,
    private val dialog: ProgressDialog?
) : TimerTask() {

    override fun run() {

        var socket: BluetoothSocket? = null
        try {
            socket = device.createRfcommSocketToServiceRecord(Constants.SPP_UUID)
            // Discovery is stopped before connecting because an active device scan slows down an
            // RFCOMM connection.
            adapter.cancelDiscovery()

            if (socket.isConnected) {
                if (dialog != null)
                    dialog.dismiss()
                val stream = socket.outputStream
                DeviceBluetoothActivity.printReceiptLogo(activity, stream)
            } else {
                if (dialog != null)
                    dialog.dismiss()

                socket.connect()
                val stream = socket.outputStream
                DeviceBluetoothActivity.printReceiptLogo(activity, stream)

            }
        } catch (e: IOException) {
            // runCatching keeps a failure while closing from hiding the error message.
            runCatching { socket?.close() }
            activity.runOnUiThread { activity.showErrorResource(R.string.device_empty_title) }
        }

    }
}
