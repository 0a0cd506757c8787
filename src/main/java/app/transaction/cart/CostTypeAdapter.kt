/*
 * Shows every cost type as a checkbox row and keeps selectedCosts, the chosen costs with their
 * typed nominals, in step with the rows. Rows are matched to selections by the value field, not by
 * position. Checking a box appends the cost to selectedCosts and unchecking removes it. Each
 * change calls notifyDataSetChanged, so bind reruns and shows or hides the nominal field. A text
 * watcher on the nominal field regroups the input with dots and writes the digits back into the
 * matching selected cost.
 */
package app.transaction.cart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.Editable
import android.text.TextWatcher
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.RecyclerViewHolder
import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.data.transaction.AdditionalCost
import java.text.NumberFormat
import java.util.Locale

class CostTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers read this as the selection; when a nominal changes, the entry is replaced through
     * copy rather than changed in place.
     */
    var selectedCosts: MutableList<AdditionalCost> = mutableListOf()
    var costs: List<AdditionalCost> = mutableListOf()

    override fun getItemCount(): Int {
        return costs.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return CostTypeViewHolder(
            layoutInflater.inflate(
                R.layout.item_cost_type,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cartViewHolder = holder as RecyclerViewHolder
        cartViewHolder.bind(position)
    }

    inner class CostTypeViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        init {
            itemView.findViewById<TextInputEditText>(R.id.etNominal)
                .addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // The listener is removed before setText and added back after, because
                        // setText would otherwise call afterTextChanged again and recurse.
                        itemView.findViewById<TextInputEditText>(R.id.etNominal)
                            .removeTextChangedListener(this)

                        var costIndex = -1
                        // Finds the selection that matches this row by value; with duplicates the
                        // last match wins, and -1 means the row is not selected.
                        for ((index, item) in selectedCosts.withIndex()) {
                            if (item.value == costs[adapterPosition].value) {
                                costIndex = index
                            }
                        }

                        var nominal: Long = 0
                        // Italian formatting groups thousands with dots, so dots are stripped
                        // before parsing: typing a 6 after "12.345" gives "12.3456", which becomes
                        // "123456" and is shown as "123.456".
                        val s1 = s.toString().replace(".", "")
                        if (s1.isNotEmpty()) {
                            nominal = s1.toDouble().toLong()
                        }
                        itemView.findViewById<TextInputEditText>(R.id.etNominal)
                            .setText(NumberFormat.getInstance(Locale.ITALY).format(nominal))
                        itemView.findViewById<TextInputEditText>(R.id.etNominal)
                            .setSelection(itemView.findViewById<TextInputEditText>(R.id.etNominal).text.toString().length)

                        itemView.findViewById<TextInputEditText>(R.id.etNominal)
                            .addTextChangedListener(this)

                        // Unselected rows are still regrouped, but only a selected row stores its
                        // nominal.
                        if (costIndex < 0) {
                            return
                        }
                        // Stores the digits without dots, e.g. "123456", so bind can set them back
                        // and the watcher regroups them.
                        selectedCosts[costIndex] = selectedCosts[costIndex].copy(nominal = s1)
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }
                })
        }

        override fun bind(position: Int) {
            val context = itemView.context
            val cost = costs[position]

            itemView.findViewById<AppCompatCheckBox>(R.id.cbCostType).text = cost.key
            var hint = context.getString(
                R.string.transaction_cart_additional_cost_item_nominal,
                cost.key.toLowerCase(Locale.getDefault())
            )
            itemView.findViewById<AppCompatTextView>(R.id.tvHintNominal).text = hint
            itemView.findViewById<TextInputEditText>(R.id.etNominal).hint = hint

            itemView.findViewById<AppCompatCheckBox>(R.id.cbCostType)
                .setOnCheckedChangeListener(null)

            var costIndex = -1
            for ((index, item) in selectedCosts.withIndex()) {
                if (item.value == cost.value) {
                    costIndex = index
                }
            }
            if (costIndex > -1) {
                itemView.findViewById<AppCompatCheckBox>(R.id.cbCostType).isChecked = true
                itemView.findViewById<AppCompatTextView>(R.id.tvHintNominal).visibility =
                    View.VISIBLE
                itemView.findViewById<TextInputEditText>(R.id.etNominal).visibility = View.VISIBLE
                // Setting the stored digits triggers the watcher, which shows them grouped.
                itemView.findViewById<TextInputEditText>(R.id.etNominal)
                    .setText(selectedCosts[costIndex].nominal)
            } else {
                itemView.findViewById<AppCompatCheckBox>(R.id.cbCostType).isChecked = false
                // Clearing the text stops a recycled row from showing another cost's nominal.
                itemView.findViewById<TextInputEditText>(R.id.etNominal).setText("")
                itemView.findViewById<TextInputEditText>(R.id.etNominal).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(R.id.tvHintNominal).visibility = View.GONE
            }

            itemView.findViewById<AppCompatCheckBox>(R.id.cbCostType)
                .setOnCheckedChangeListener(object :
                    CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(
                        buttonView: CompoundButton?,
                        isChecked: Boolean
                    ) {
                        if (isChecked) {
                            selectedCosts.add(costs[position])
                        } else {
                            itemView.findViewById<TextInputEditText>(R.id.etNominal).setText("")
                            selectedCosts.removeAt(costIndex)
                        }

                        // Rebinds all rows so a checked row shows its nominal field and an
                        // unchecked one hides it.
                        notifyDataSetChanged()
                    }
                })
        }
    }
}
