/*
 * Renders the balance list in one of three modes chosen by loadState and items: a single spinner
 * row while loading, a single empty-state row when loaded with no items, or a header row followed
 * by one row per Balance. Column widths come in as public pixel fields so every balance row lines
 * up. BalanceStateObserver sets the column widths, items and loadState, then calls
 * notifyDataSetChanged. The holders read those fields at bind time.
 */
package app.balance

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.wellanix.android.R
import com.wellanix.android.data.balance.Balance
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

class BalanceAdapter : RecyclerView.Adapter<RecyclerViewHolder>() {

    /**
     * These widths are in pixels and stay 0 until set; containerWidth is the minimum width of
     * balance rows and the exact width of the spinner and empty rows.
     */
    var containerWidth: Int = 0
    var incomeWidth: Int = 0
    var outcomeWidth: Int = 0
    var totalWidth: Int = 0
    var totalPvWidth: Int = 0
    var totalValueWidth: Int = 0

    /**
     * Starts as LOAD_STATE_LOADING so the first layout shows the spinner row; any value other than
     * the two constants is treated like an empty result.
     */
    var loadState: Int = LOAD_STATE_LOADING
    var items: List<Balance> = ArrayList()

    /**
     * The type depends only on loadState and items, never on position, so when items exist the
     * header at position 0 is also a ROW_BALANCE and is told apart only inside
     * BalanceRowHolder.bind.
     */
    override fun getItemViewType(position: Int): Int {
        return when (loadState) {
            LOAD_STATE_LOADING -> ROW_LOADING
            LOAD_STATE_LOADED -> if (items.isNotEmpty()) {
                ROW_BALANCE
            } else ROW_EMPTY
            else -> ROW_EMPTY
        }
    }

    /**
     * Outside the loaded state the single row is the spinner or empty row; loaded with 3 items
     * gives 4 rows, and loaded with none gives 1, which getItemViewType turns into the empty row.
     */
    override fun getItemCount(): Int {
        return if (loadState == LOAD_STATE_LOADED) items.size + 1 else 1 // +1 for header
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        return when (viewType) {
            ROW_BALANCE -> BalanceRowHolder(
                inflater.inflate(
                    R.layout.item_balance,
                    parent,
                    false
                )
            )
            ROW_LOADING -> LoadingRowHolder(
                inflater.inflate(
                    R.layout.item_loading,
                    parent,
                    false
                )
            )
            else -> EmptyRowHolder(
                inflater.inflate(
                    R.layout.item_empty,
                    parent,
                    false
                )
            )
        }
    }

    companion object {
        private const val ROW_LOADING = 0
        private const val ROW_BALANCE = 1
        private const val ROW_EMPTY = 2

        const val LOAD_STATE_LOADING = 0
        const val LOAD_STATE_LOADED = 1
    }

    /**
     * Widths are reassigned on every bind because holders are recycled and the widths can change
     * between loads.
     */
    inner class BalanceRowHolder(itemView: View) : RecyclerViewHolder(itemView) {

        private val greenColor = ContextCompat.getColor(itemView.context, R.color.sick_green)

        override fun bind(pos: Int) {
            itemView.findViewById<LinearLayout>(R.id.llContainer).minimumWidth = containerWidth
            itemView.findViewById<AppCompatTextView>(R.id.tvIncome).width = incomeWidth
            itemView.findViewById<AppCompatTextView>(R.id.tvOutcome).width = outcomeWidth
            itemView.findViewById<AppCompatTextView>(R.id.tvTotal).width = totalWidth
            itemView.findViewById<AppCompatTextView>(R.id.tvTotalPV).width = totalPvWidth
            itemView.findViewById<AppCompatTextView>(R.id.tvTotalValue).width = totalValueWidth

            // Position 0 is the header: a green strip with every text cleared, since a recycled
            // holder may still show an item's values.
            if (pos == 0) {
                itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(greenColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvProductName).text = ""
                itemView.findViewById<AppCompatTextView>(R.id.tvIncome).text = ""
                itemView.findViewById<AppCompatTextView>(R.id.tvOutcome).text = ""
                itemView.findViewById<AppCompatTextView>(R.id.tvTotal).text = ""
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalPV).text = ""
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalValue).text = ""
            } else {
                // Rows after the header are shifted by one, so position 1 shows items[0].
                val balance = items[pos - 1]

                itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(Color.WHITE)

                itemView.findViewById<AppCompatTextView>(R.id.tvProductName).text =
                    balance.productName
                // Italian formatting groups thousands with dots and uses a comma for decimals, so
                // 1234567 shows as 1.234.567; BalanceStateObserver measures the same strings when
                // sizing the columns.
                itemView.findViewById<AppCompatTextView>(R.id.tvIncome).text =
                    NumberFormat.getInstance(Locale.ITALY)
                        .format(balance.income)
                // A null outcome is shown as 0.
                itemView.findViewById<AppCompatTextView>(R.id.tvOutcome).text =
                    NumberFormat.getInstance(Locale.ITALY)
                        .format(balance.outcome ?: 0)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotal).text =
                    NumberFormat.getInstance(Locale.ITALY)
                        .format(balance.total)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalPV).text =
                    NumberFormat.getInstance(Locale.ITALY)
                        .format(balance.tvp)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalValue).text =
                    NumberFormat.getInstance(Locale.ITALY)
                        .format(balance.tv)
            }
        }
    }

    inner class LoadingRowHolder(itemView: View) : RecyclerViewHolder(itemView) {

        override fun bind(pos: Int) {
            itemView.findViewById<LinearLayout>(R.id.llContainer).layoutParams.width =
                containerWidth
        }
    }

    inner class EmptyRowHolder(itemView: View) : RecyclerViewHolder(itemView) {

        override fun bind(pos: Int) {
            itemView.findViewById<LinearLayout>(R.id.llEmpty).layoutParams.width = containerWidth

            // Glide loads the bundled illustration into the empty-state image on each bind.
            Glide.with(itemView.context)
                .load(R.drawable.il_balance)
                .into(itemView.findViewById<AppCompatImageView>(R.id.ivEmpty))
            itemView.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.balance_empty_title)
            itemView.findViewById<AppCompatTextView>(R.id.tvMessage).setText(R.string.balance_empty_message)
        }
    }
}
