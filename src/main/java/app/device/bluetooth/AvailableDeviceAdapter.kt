/*
 * Lists discovered Bluetooth devices in a RecyclerView and reports a tapped row's device to
 * listener, which DeviceSelectHandler implements to start pairing. The caller fills devices and
 * must notify the adapter of changes. Each row shows the device name and a print icon chosen from
 * the device's major class.
 */
package app.device.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.RecyclerViewHolder
import com.wellanix.android.R

class AvailableDeviceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: OnDeviceClickListener? = null
    private val adapter : BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

    interface OnDeviceClickListener {
        fun onDeviceSelected(device: BluetoothDevice)
    }

    var devices: MutableList<BluetoothDevice> = mutableListOf()

    override fun getItemCount(): Int = devices.size

    inner class BoundDeviceViewHolder internal constructor(itemView: View) : RecyclerViewHolder(itemView) {

        val context: Context

        init {
            this.context = itemView.context

            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the row is being laid out or after its item
                // is removed, so a tap at that moment is ignored rather than indexing devices with
                // -1.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) listener?.onDeviceSelected(devices[position])
            }

        }

        override fun bind(position: Int) {
            val device = devices[position]

            itemView.findViewById<AppCompatTextView>(R.id.tvDeviceName).text = device.name
            // Only the major class is checked: IMAGING gets the green print icon and any other
            // class the grey one. Both branches set the image, so a recycled row never keeps the
            // previous device's icon.
            if(device.bluetoothClass.majorDeviceClass == BluetoothClass.Device.Major.IMAGING){
                itemView.findViewById<AppCompatImageView>(R.id.ivPrint).setImageResource(R.drawable.ic_print_green)
            }else{
                itemView.findViewById<AppCompatImageView>(R.id.ivPrint).setImageResource(R.drawable.ic_non_print)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_available_device,
            parent, false
        )

        return BoundDeviceViewHolder(
            itemView
        )
    }


}
