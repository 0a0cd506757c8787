package app.ui.dialog.device

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.OverlayDialogFragment
import com.wellanix.android.R

/**
 * PairedDevicesDialog show paired devices in the recycler view. When a item is
 * clicked, the Bluetooth device is passed to the listener and the dialog is
 * dismissed.
 */
class PairedDevicesDialog : OverlayDialogFragment() {

    // /////////////////////////
    // Companion object
    // /////////////////////////

    companion object {

        private val TAG = PairedDevicesDialog::class.java.simpleName

    }

    // /////////////////////////
    // Basics
    // /////////////////////////

    internal var listener: PairedDevicesListener? = null

    /**
     * The listener is held only in this field, not in the arguments. Set it before show; a
     * recreated dialog has none, and callbacks are then skipped.
     */
    fun setListener(listener: PairedDevicesListener) {
        this.listener = listener
    }

    // /////////////////////////
    // Overridden functions
    // /////////////////////////

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_printer_devices, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Get devices.
        val pairedDevices = BluetoothAdapter.getDefaultAdapter()!!.bondedDevices
        // Copied to a list because the adapter indexes by position; the order is the bonded set's
        // iteration order.
        val list = pairedDevices.toList()
        // The relay forwards a tapped device to listener and then dismisses this dialog.
        val relay = DeviceSelectionRelay(this)
        val deviceAdapter = DeviceListAdapter(list, relay)

        // If paired devices > 0 will show list.
        // Else dismiss dialog, and notify this.
        if (pairedDevices.isNotEmpty()) {
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvDevice)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = deviceAdapter
        } else {
            // With no bonded devices the list is never shown. The listener hears this before the
            // dialog dismisses itself.
            listener?.onNoDevices()
            dismiss()
        }
    }

    fun show(manager: FragmentManager) {
        show(manager, TAG)
    }

    // /////////////////////////
    // Interface
    // /////////////////////////

    interface PairedDevicesListener {

        fun onNoDevices()

        fun onDeviceSelected(device: BluetoothDevice)
    }
}
