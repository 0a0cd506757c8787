/*
 * RecyclerView adapter listing a transaction's additional costs, each as its key and a
 * currency-formatted nominal. An empty list still yields one row. That row is bound by an
 * empty-state holder showing a prompt to choose a cost. Both view types inflate the same item
 * layout.
 */
package app.transaction.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.util.Formatting
import app.ui.base.RecyclerViewHolder
import com.wellanix.android.R
import com.wellanix.android.data.transaction.AdditionalCost
import kotlinx.android.synthetic.main.item_preview_cost.view.*

class AdditionalCostAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Assigning a new list does not notify the adapter, so the caller must request a refresh.
    var costs: List<AdditionalCost> = mutableListOf()
    // Currency code handed to the formatter for every cost row.
    var currency = "IDR"

    private val viewTypeItem = 1
    private val viewTypeEmpty = 2

    // One placeholder row when empty: zero costs give a count of 1, three costs give 3.
    override fun getItemCount(): Int = if (costs.isEmpty()) 1 else costs.size

    override fun getItemViewType(position: Int): Int = if (costs.isEmpty()) viewTypeEmpty else viewTypeItem

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_preview_cost, parent, false)

        return if (viewType == viewTypeItem) {
            CostViewHolder(itemView)
        } else {
            EmptyCostViewHolder(itemView)
        }
    }

    inner class CostViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        init {
            with(itemView.context) {
                itemView.setOnClickListener { }
            }
        }

        override fun bind(position: Int) {
            val cost = costs[position]

            itemView.tvAdditionalCostType.text = cost.key
            itemView.tvAdditionalCostNominal.text = Formatting.formatCurrencyString(currency, cost.nominal)
        }
    }

    inner class EmptyCostViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        init {
            itemView.setOnClickListener { }
        }

        /**
         * Only the nominal text is set here; the cost-type view keeps whatever the inflated layout
         * holds.
         */
        override fun bind(position: Int) {
            itemView.tvAdditionalCostNominal.text = itemView.context.getString(R.string.transaction_cart_choose_additional_cost)
        }
    }
}
