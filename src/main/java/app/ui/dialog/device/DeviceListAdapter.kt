/*
 * Lists Bluetooth devices by name in a RecyclerView and reports taps on them. Each row is a
 * DeviceViewHolder that binds the name at its position. On a click, it looks up the device at its
 * current adapter position and passes it to the listener. The list is taken as given and is not
 * changed here, so the item count and positions come straight from it.
 */
package app.ui.dialog.device

import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.RecyclerViewHolder
import com.wellanix.android.R

/**
 * DeviceListAdapter inherits from RecyclerView.Adapter
 */
class DeviceListAdapter(
    private val devices: List<BluetoothDevice>,
    private val listener: OnDeviceSelectedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class DeviceViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        init {
            // Set once per holder; the position is read at click time, so a recycled holder
            // reports the row it currently shows.
            itemView.setOnClickListener {
                val position = adapterPosition
                // NO_POSITION means the holder is no longer tied to an adapter row, and such taps
                // are ignored.
                if (position != RecyclerView.NO_POSITION) listener.onDeviceSelected(devices[position])
            }
        }

        override fun bind(position: Int) {
            itemView.findViewById<TextView>(R.id.tvDeviceName).text = devices[position].name
        }
    }

    override fun getItemCount() = devices.size

    /**
     * Every holder comes from onCreateViewHolder, which always creates a DeviceViewHolder, so the
     * cast holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        DeviceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_device, parent, false))

    /**
     * Listener interface for the adapter.
     */
    interface OnDeviceSelectedListener {

        /**
         * Callback method called when a device is selected.
         *
         * @param device Selected device.
         */
        fun onDeviceSelected(device: BluetoothDevice)
    }
}
