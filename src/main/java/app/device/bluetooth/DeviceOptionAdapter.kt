/*
 * Feeds each paired-device row's spinner with action options. Only the drop-down rows show text,
 * and tapping one calls listener with its position. PairedDeviceAdapter sets initialOption to the
 * row's address and currentOption to the default address, so option 0 is greyed and disabled
 * exactly when the row is already the default.
 */
package app.device.bluetooth

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.wellanix.android.R

class DeviceOptionAdapter(var context: Context, val options : List<String>) :
    BaseAdapter(),
    SpinnerAdapter {

    var listener: OnOptionSelectedListener? = null

    var initialOption : String? = null
    var currentOption : String? = null

    interface OnOptionSelectedListener {
        fun onOptionSelected(position: Int)
    }

    override fun getCount(): Int {
        return options.size
    }

    override fun getItem(position: Int): Any {
        return options[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // The closed spinner shows no text; only the drop-down list is used
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater =
            LayoutInflater.from(context).inflate(
                android.R.layout.simple_spinner_item,
                parent, false
            )

        inflater.findViewById<TextView>(android.R.id.text1).visibility = View.GONE

        return inflater
    }

    /**
     * A new view is inflated on every call, so the alpha set on a greyed first row never carries
     * over to another row.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater =
            LayoutInflater.from(context).inflate(
                R.layout.item_device_option,
                parent, false
            )

        inflater.findViewById<AppCompatTextView>(R.id.tvOption).text = options[position]

        // Example: row address AA with default AA makes option 0 tangerine at 0.4 alpha. Default
        // BB or null keeps it tangerine at full alpha. Every other option is dark.
        if(position ==0 && currentOption == initialOption){
            inflater.findViewById<AppCompatTextView>(R.id.tvOption).setTextColor(ContextCompat.getColor(context, R.color.tangerine))
            inflater.findViewById<AppCompatTextView>(R.id.tvOption).alpha = 0.4f
        }else if(position ==0 && currentOption != initialOption){
            inflater.findViewById<AppCompatTextView>(R.id.tvOption).setTextColor(ContextCompat.getColor(context, R.color.tangerine))
            inflater.findViewById<AppCompatTextView>(R.id.tvOption).alpha = 1f
        }else{
            inflater.findViewById<AppCompatTextView>(R.id.tvOption).setTextColor(ContextCompat.getColor(context, R.color.dark))
        }

        inflater.setOnClickListener {
            listener?.onOptionSelected(position)
        }

        return inflater
    }

    /**
     * Option 0 is disabled only when both values are equal, including when both are null.
     */
    override fun isEnabled(position: Int): Boolean {
        return position != 0 || initialOption != currentOption
    }


}
