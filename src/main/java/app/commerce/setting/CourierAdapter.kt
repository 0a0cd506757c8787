/*
 * Shows one checkbox row per Courier and keeps selectedCodes in step with the boxes.
 * CourierObserver replaces couriers and calls notifyDataSetChanged, and each bind sets a box's
 * label and checked state. The listener, installed once per holder, adds or removes that row's
 * inputValue.
 */
package app.commerce.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.RecyclerViewHolder
import com.wellanix.android.R
import com.wellanix.android.data.commerce.Courier

class CourierAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var couriers: List<Courier> = mutableListOf()
    /**
     * Holds each checked inputValue at most once, because the add path checks for it first.
     */
    val selectedCodes = mutableListOf<String>()

    override fun getItemCount(): Int {
        return couriers.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CourierViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_courier, parent, false)
        )
    }


    inner class CourierViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        init {
            // Track the codes of the couriers whose box is checked
            itemView.findViewById<AppCompatCheckBox>(R.id.checkbox)
                .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    // The courier is read through adapterPosition when the box changes, since a
                    // recycled holder may show a different row than when the listener was
                    // attached.
                    override fun onCheckedChanged(button: CompoundButton, z: Boolean) {
                        if (z) {
                            val code = couriers[adapterPosition].inputValue
                            if (code !in selectedCodes) selectedCodes.add(code)
                        } else {
                            selectedCodes.remove(couriers[adapterPosition].inputValue)
                        }
                    }
                })
        }

        override fun bind(i: Int) {
            val courier = couriers[i]
            // Only the exact string "true" checks the box. Assigning isChecked fires the listener
            // whenever the state changes, so a courier that is already checked also joins
            // selectedCodes.
            itemView.findViewById<CheckBox>(R.id.checkbox).isChecked =
                courier.checked == "true"
            itemView.findViewById<CheckBox>(R.id.checkbox).text = courier.boxLabel
        }
    }

}
