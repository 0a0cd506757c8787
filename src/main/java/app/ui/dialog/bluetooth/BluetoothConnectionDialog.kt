/*
 * Asks the user to confirm connecting to a Bluetooth device. onCreate copies the device and a
 * serializable listener out of the arguments into fields. onActivityCreated then uses those fields
 * to fill in the message and wire up the buttons. Cancel only dismisses, and OK notifies the
 * listener and then dismisses.
 */
package app.ui.dialog.bluetooth

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import app.ui.base.OverlayDialogFragment
import com.wellanix.android.R
import java.io.Serializable

class BluetoothConnectionDialog : OverlayDialogFragment() {

    // /////////////////////////
    // Companion object
    // /////////////////////////

    companion object {

        val TAG = BluetoothConnectionDialog::class.java.simpleName

    }

    // /////////////////////////
    // Basics
    // /////////////////////////

    private var device: BluetoothDevice? = null

    /**
     * Stays null when the argument is missing or is not a ConnectionListener; OK then only
     * dismisses.
     */
    private var listener: ConnectionListener? = null

    // /////////////////////////
    // Overridden functions
    // /////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the argument is missing, device keeps its initial null.
        arguments?.getParcelable<BluetoothDevice?>("bluetooth_device")?.let {
            device = it
        }
        arguments
            ?.getSerializable("listener")
            ?.let {
                if (it is ConnectionListener) {
                    listener = it
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_bluetooth_connection, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The device name is formatted into the message string resource; if no device was passed,
        // the name given to it is null.
        requireView().findViewById<AppCompatTextView>(R.id.tvMessage).text =
                getString(R.string.device_connection_message, device?.name)
        requireView().findViewById<AppCompatButton>(R.id.btnCancel).setOnClickListener { dismiss() }
        requireView().findViewById<AppCompatButton>(R.id.btnOk).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
    }

    // /////////////////////////
    // Interface
    // /////////////////////////

    interface ConnectionListener : Serializable {
        fun onConfirm()
    }
}
