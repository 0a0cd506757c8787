/*
 * Lists additional cart costs in a RecyclerView, or a single prompt row when the list is empty.
 * getItemCount and getItemViewType both depend only on whether costs is empty, so the adapter
 * shows either all cost rows or exactly one empty row. onCreateViewHolder picks the holder from
 * that type, and onBindViewHolder hands off to the holder's bind. Both holders send taps to the
 * shared clickListener.
 */
package app.transaction.cart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.core.util.Formatting.formatCurrencyString
import app.ui.base.RecyclerViewHolder
import com.wellanix.android.R
import com.wellanix.android.data.transaction.AdditionalCost

class AdditionalCostAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val viewTypeItem = 1
    private val viewTypeEmpty = 2

    /**
     * Currency code passed to formatCurrencyString for every nominal; set it before binding.
     */
    var currency = "IDR"
    var costs: List<AdditionalCost> = mutableListOf()

    var clickListener: ClickListener? = null

    override fun getItemCount(): Int {
        // Returns 1 for an empty list so the prompt row still appears; for example, three costs
        // give 3 and none gives 1.
        return if (costs.isNotEmpty()) costs.size else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return if (viewType == viewTypeItem)
            // Both view types inflate the same row layout; only bind differs.
            CostViewHolder(layoutInflater.inflate(R.layout.item_additional_cost, parent, false))
        else EmptyViewHolder(layoutInflater.inflate(R.layout.item_additional_cost, parent, false))
    }

    override fun getItemViewType(position: Int): Int {
        return if (costs.isNotEmpty()) viewTypeItem else viewTypeEmpty
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cartViewHolder = holder as RecyclerViewHolder
        cartViewHolder.bind(position)
    }

    inner class CostViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        init {
            val ctx = itemView.context
            itemView.setOnClickListener {
                clickListener?.onItemClick()
            }
        }

        override fun bind(position: Int) {
            // Only reached when costs is non-empty, since otherwise the view type is empty and
            // EmptyViewHolder binds instead.
            val cost = costs[position]

            itemView.findViewById<AppCompatTextView>(R.id.tvAdditionalCostType).text =
                cost.key
            itemView.findViewById<AppCompatTextView>(R.id.tvAdditionalCostNominal).text =
                formatCurrencyString(currency, cost.nominal)
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                clickListener?.onItemClick()
            }
        }

        override fun bind(position: Int) {
            itemView.findViewById<AppCompatTextView>(R.id.tvAdditionalCostNominal)
                .setText(R.string.transaction_cart_choose_additional_cost)
        }
    }

    interface ClickListener {
        fun onItemClick()
    }
}
