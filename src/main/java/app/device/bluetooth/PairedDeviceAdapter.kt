/*
 * Shows bonded Bluetooth devices with a default label, a print icon and a spinner of actions, and
 * turns a chosen action into a DeviceActionCallback call for the row's device.
 * DeviceActionListener implements the callback; on set-default it writes defaultAddress and calls
 * notifyDataSetChanged, so bind redraws the label and the disabled state of option 0. devices is
 * replaced as a whole, and the default is matched by address string.
 */
package app.device.bluetooth

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.RecyclerViewHolder
import com.wellanix.android.R
import com.wellanix.android.utils.Constants

class PairedDeviceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: DeviceActionCallback? = null
    var defaultAddress: String? = null

    interface DeviceActionCallback {
        fun onSetDefault(device: BluetoothDevice)
        fun onRemove(device: BluetoothDevice)
        fun onConnect(device: BluetoothDevice)
    }

    var devices: List<BluetoothDevice> = mutableListOf()

    override fun getItemCount(): Int = devices.size

    inner class PairedDeviceViewHolder internal constructor(itemView: View) :
        RecyclerViewHolder(itemView) {

        val context: Context
        /**
         * Built once per view holder and reused across binds. bind only updates its two option
         * values, so a recycled row keeps the same spinner adapter.
         */
        val optionsAdapter: DeviceOptionAdapter

        init {
            this.context = itemView.context

            val options =
                context.resources.getStringArray(R.array.device_option)
            optionsAdapter =
                DeviceOptionAdapter(
                    context,
                    options.toList()
                )
            optionsAdapter.listener = object : DeviceOptionAdapter.OnOptionSelectedListener {
                override fun onOptionSelected(position: Int) {
                    // A negative adapterPosition means the row is no longer bound to an item, so
                    // the choice is dropped.
                    if (adapterPosition < 0) return

                    // Positions map to actions by index, so the entries of the option array must
                    // line up with onSetDefault, onConnect and onRemove. Any other position does
                    // nothing.
                    when (position) {
                        0 -> {
                            listener?.onSetDefault(devices[adapterPosition])
                        }
                        1 -> {
                            listener?.onConnect(devices[adapterPosition])
                        }
                        2 -> {
                            listener?.onRemove(devices[adapterPosition])
                        }
                    }

                }
            }
            itemView.findViewById<AppCompatSpinner>(R.id.spMore).adapter = optionsAdapter
        }

        override fun bind(position: Int) {
            val device = devices[position]
            itemView.findViewById<AppCompatTextView>(R.id.tvDeviceName).text = device.name

            if (device.address == defaultAddress) {
                itemView.findViewById<AppCompatTextView>(R.id.tvDefault).visibility = View.VISIBLE
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tvDefault).visibility = View.GONE
            }

            val uuids = device.uuids
            var hasPrintService = false
            // A null array, or one without SPP_UUID, leaves the plain icon. Entries are
            // null-checked before comparing.
            if (uuids != null) {
                for (u in uuids) {
                    if (u?.uuid == Constants.SPP_UUID) {
                        hasPrintService = true
                    }
                }
            }

            if (hasPrintService) {
                itemView.findViewById<AppCompatImageView>(R.id.ivPrint)
                    .setImageResource(R.drawable.ic_print_green)
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.ivPrint)
                    .setImageResource(R.drawable.ic_non_print)
            }

            // Example: a row for AA with defaultAddress AA gets equal values, so option 0 is
            // greyed and disabled. After the default moves to BB and the list is refreshed, option
            // 0 is enabled again.
            optionsAdapter.initialOption = device.address
            optionsAdapter.currentOption = defaultAddress
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_paired_device,
            parent, false
        )

        return PairedDeviceViewHolder(
            itemView
        )
    }


}
