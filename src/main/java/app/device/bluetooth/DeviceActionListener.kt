/*
 * Carries out the three row actions of PairedDeviceAdapter for DeviceBluetoothActivity: making a
 * device the default printer, unpairing it, and connecting to it to print the receipt logo.
 */
package app.device.bluetooth

import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import com.wellanix.android.R
import com.wellanix.android.ui.account.setting.device.DeviceBluetoothActivity
import com.wellanix.android.utils.Constants
import java.util.Timer

class DeviceActionListener(val activity: DeviceBluetoothActivity) :
    PairedDeviceAdapter.DeviceActionCallback {
    override fun onSetDefault(bluetoothDevice: BluetoothDevice) {

        val uuids = bluetoothDevice.uuids
        var isPrinter = false

        // A device counts as a printer only if one of its cached service UUIDs equals SPP_UUID. In
        // that case its address is saved under DEFAULT_PRINTER and set as the paired list's
        // defaultAddress, and the refresh moves the default label to its row. A null or empty UUID
        // array, or no match, shows the not-a-printer error.
        if (uuids != null && uuids.isNotEmpty()) {
            for (u in bluetoothDevice.uuids) {
                if (u.uuid == Constants.SPP_UUID) {
                    isPrinter = true
                    activity.printerSettings.savePreference(
                        "DEFAULT_PRINTER",
                        bluetoothDevice.address
                    )
                    activity.pairedAdapter.defaultAddress = bluetoothDevice.address
                    activity.pairedAdapter.notifyDataSetChanged()
                }
            }
            if (!isPrinter) {
                activity.showErrorResource(R.string.device_not_printer)
            }
        } else {
            activity.showErrorResource(R.string.device_not_printer)
        }


    }

    override fun onRemove(bluetoothDevice: BluetoothDevice) {
        var isRemoved = true
        // removeBond is not public API, so it is called through reflection
        try {
            // Any failure, such as the method being absent or throwing, is caught and reported as
            // a failed removal.
            bluetoothDevice.javaClass.getMethod("removeBond")
                .invoke(bluetoothDevice)
        } catch (e: Exception) {
            e.printStackTrace()
            isRemoved = false
        }

        if (!isRemoved) {
            activity.showErrorResource(R.string.error_remove_device_failed)
        }
    }

    override fun onConnect(bluetoothDevice: BluetoothDevice) {
        val address = bluetoothDevice.address
        val adapter = BluetoothAdapter.getDefaultAdapter()!!

        val device: BluetoothDevice = adapter.getRemoteDevice(address)

        val dialog = ProgressDialog.show(
            activity,
            "Connecting...",
            device.name + " : " + device.address,
            true,
            false
        )

        val timer = Timer()
        val task =
            BluetoothConnectTask(activity, device, adapter, dialog)
        // The connect runs one second later on the Timer's thread. Ten seconds after the start,
        // the main-thread timeout closes the dialog and cancels the Timer, which stops a task that
        // has not started but not one already running.
        timer.schedule(task, 1000L)
        Handler(Looper.getMainLooper()).postDelayed(
            ConnectTimeoutRunnable(
                dialog,
                timer
            ), 10000
        )


    }

}
