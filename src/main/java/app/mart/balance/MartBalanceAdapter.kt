/*
 * Renders the balance table in a RecyclerView from the loadState and balances set from outside.
 * While loading, or when loaded with no balances, the list shows one full-width placeholder row.
 * With content it shows a header row at position 0, then one row per balance, offset by one. All
 * content rows share the column width fields, applied on every bind so header and data columns
 * line up. The adapter calls no notify method itself, so callers must set the state, list and
 * widths and then trigger a refresh.
 */
package app.mart.balance

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.util.Formatting
import app.ui.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.wellanix.android.R
import com.wellanix.android.data.mart.balance.MartBalance

class MartBalanceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view-type codes double as loadState values, so getItemViewType can return the state
     * directly.
     */
    companion object {
        const val LOADING = 0
        const val CONTENT = 1
        const val EMPTY = 2
    }

    /**
     * Column widths in pixels, passed to setWidth on every bind. They default to 0, must be set
     * before rows bind, and a change reaches only rows bound afterwards.
     */
    var incomeWidth: Int = 0
    var outcomeWidth: Int = 0
    var totalWidth: Int = 0
    var totalPvWidth: Int = 0
    var totalValueWidth: Int = 0
    var soWidth: Int = 0
    /**
     * Selects between the placeholder and table layouts; any value other than LOADING or CONTENT
     * is treated as EMPTY.
     */
    var loadState: Int = LOADING
    /**
     * Data rows in display order; balances[i] appears at position i + 1 because the header takes
     * position 0.
     */
    var balances: List<MartBalance> = arrayListOf()

    // One extra row for the header (or the loading / empty item)
    override fun getItemCount(): Int = if (loadState == CONTENT) balances.size + 1 else 1

    /**
     * Every position gets the same type. With CONTENT and three balances, all four positions,
     * header included, are CONTENT; with CONTENT and an empty list the single row is EMPTY,
     * matching getItemCount's 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (loadState) {
            LOADING -> LOADING
            CONTENT -> if (balances.isNotEmpty()) CONTENT else EMPTY
            else -> EMPTY
        }
    }

    /**
     * Every holder created below extends RecyclerViewHolder, so the cast holds and binding is
     * handed to the holder with the adapter position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    /**
     * Any type other than LOADING or CONTENT gets the empty layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            LOADING -> LoadingViewHolder(inflater.inflate(R.layout.item_loading, parent, false))
            CONTENT -> MartBalanceViewHolder(inflater.inflate(R.layout.item_mart_balance, parent, false))
            else -> EmptyViewHolder(inflater.inflate(R.layout.item_empty, parent, false))
        }
    }

    /**
     * Placeholder holder for the loading state; it has nothing to bind.
     */
    inner class LoadingViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        private val context: Context = itemView.context

        /**
         * Stretches the container to the full display width once, when the holder is created.
         */
        init {
            itemView.findViewById<LinearLayout>(R.id.llContainer).layoutParams.width =
                    context.resources.displayMetrics.widthPixels
        }

        override fun bind(position: Int) {
        }
    }

    /**
     * Placeholder shown when the loaded list has no balances.
     */
    inner class EmptyViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        private val context: Context = itemView.context

        init {
            itemView.findViewById<LinearLayout>(R.id.llEmpty).layoutParams.width =
                    context.resources.displayMetrics.widthPixels
        }

        /**
         * Reloads the illustration and resets both texts on every bind.
         */
        override fun bind(position: Int) {
            Glide.with(context).load(R.drawable.il_balance)
                    .into(itemView.findViewById<AppCompatImageView>(R.id.ivEmpty))
            itemView.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.balance_empty_title)
            itemView.findViewById<AppCompatTextView>(R.id.tvMessage).setText(R.string.mart_balance_empty_message)
        }
    }

    /**
     * Holder for both the header row and the data rows; which one it renders depends only on
     * position.
     */
    inner class MartBalanceViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        private val context: Context = itemView.context
        /**
         * Colours are resolved once per holder and reused on every bind.
         */
        private val primaryColor = ContextCompat.getColor(context, R.color.colorPrimaryDark)
        private val paleGreyColor = ContextCompat.getColor(context, R.color.pale_grey)

        /**
         * Widths are applied before branching, so the header and every data row share the same
         * column widths.
         */
        override fun bind(position: Int) {
            itemView.findViewById<AppCompatTextView>(R.id.tvIncome).setWidth(incomeWidth)
            itemView.findViewById<AppCompatTextView>(R.id.tvOutcome).setWidth(outcomeWidth)
            itemView.findViewById<AppCompatTextView>(R.id.tvTotal).setWidth(totalWidth)
            itemView.findViewById<AppCompatTextView>(R.id.tvTotalPV).setWidth(totalPvWidth)
            itemView.findViewById<AppCompatTextView>(R.id.tvSO).setWidth(soWidth)
            itemView.findViewById<AppCompatTextView>(R.id.tvTotalValue).setWidth(totalValueWidth)

            // Position 0 is the header row
            if (position == 0) {
                // Header styling: dark primary background, Title_Medium white text and fixed
                // column labels from string resources.
                itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(primaryColor)

                Formatting.setTextAppearanceCompat(itemView.findViewById(R.id.tvProductName),
                        context, R.style.Title_Medium)
                Formatting.setTextAppearanceCompat(itemView.findViewById(R.id.tvSO),
                        context, R.style.Title_Medium)
                Formatting.setTextAppearanceCompat(itemView.findViewById(R.id.tvIncome),
                        context, R.style.Title_Medium)
                Formatting.setTextAppearanceCompat(itemView.findViewById(R.id.tvOutcome),
                        context, R.style.Title_Medium)
                Formatting.setTextAppearanceCompat(itemView.findViewById(R.id.tvTotal),
                        context, R.style.Title_Medium)
                Formatting.setTextAppearanceCompat(itemView.findViewById(R.id.tvTotalPV),
                        context, R.style.Title_Medium)
                Formatting.setTextAppearanceCompat(itemView.findViewById(R.id.tvTotalValue),
                        context, R.style.Title_Medium)

                itemView.findViewById<AppCompatTextView>(R.id.tvProductName).setTextColor(Color.WHITE)
                itemView.findViewById<AppCompatTextView>(R.id.tvSO).setTextColor(Color.WHITE)
                itemView.findViewById<AppCompatTextView>(R.id.tvIncome).setTextColor(Color.WHITE)
                itemView.findViewById<AppCompatTextView>(R.id.tvOutcome).setTextColor(Color.WHITE)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotal).setTextColor(Color.WHITE)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalPV).setTextColor(Color.WHITE)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalValue).setTextColor(Color.WHITE)

                itemView.findViewById<AppCompatTextView>(R.id.tvProductName)
                        .setText(R.string.mart_balance_product)
                itemView.findViewById<AppCompatTextView>(R.id.tvSO).setText(R.string.mart_balance_so)
                itemView.findViewById<AppCompatTextView>(R.id.tvIncome).setText(R.string.balance_income)
                itemView.findViewById<AppCompatTextView>(R.id.tvOutcome).setText(R.string.balance_outcome)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotal).setText(R.string.balance_total)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalPV).setText(R.string.balance_total_pv)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalValue).setText(R.string.balance_total_value)
            } else {
                // Shifts past the header, so position 1 reads balances[0].
                val martBalance = balances[position - 1]

                // A holder recycled from the header keeps whatever this branch does not reset, so
                // the body appearance is reapplied to each column here.
                Formatting.setTextAppearanceCompat(itemView.findViewById(R.id.tvProductName),
                        context, R.style.Body_Medium)
                Formatting.setTextAppearanceCompat(itemView.findViewById(R.id.tvSO),
                        context, R.style.Body_Medium)
                Formatting.setTextAppearanceCompat(itemView.findViewById(R.id.tvIncome),
                        context, R.style.Body_Medium)
                Formatting.setTextAppearanceCompat(itemView.findViewById(R.id.tvOutcome),
                        context, R.style.Body_Medium)
                Formatting.setTextAppearanceCompat(itemView.findViewById(R.id.tvTotal),
                        context, R.style.Body_Medium)
                Formatting.setTextAppearanceCompat(itemView.findViewById(R.id.tvTotalPV),
                        context, R.style.Body_Medium)
                Formatting.setTextAppearanceCompat(itemView.findViewById(R.id.tvTotalValue),
                        context, R.style.Body_Medium)

                // The last row gets a grey background
                if (position == balances.size) {
                    // Example: with three balances the data rows are positions 1 to 3. Position 3
                    // equals balances.size, so only it gets the pale grey background, and the
                    // others are reset to white.
                    itemView.findViewById<LinearLayout>(R.id.llContainer)
                            .setBackgroundColor(paleGreyColor)
                    Formatting.setTextAppearanceCompat(itemView.findViewById(R.id.tvProductName),
                            context, R.style.Body_Medium)
                } else {
                    itemView.findViewById<LinearLayout>(R.id.llContainer)
                            .setBackgroundColor(Color.WHITE)
                    Formatting.setTextAppearanceCompat(itemView.findViewById(R.id.tvProductName),
                            context, R.style.Body_Medium)
                }

                itemView.findViewById<AppCompatTextView>(R.id.tvProductName)
                        .text = martBalance.productName
                // The so value goes through the string formatter, while the numeric columns use
                // the long formatter.
                itemView.findViewById<AppCompatTextView>(R.id.tvSO)
                        .text = Formatting.formatStringItalian(martBalance.so)
                itemView.findViewById<AppCompatTextView>(R.id.tvIncome).text =
                        Formatting.formatLongItalian(martBalance.income)
                // A null outcome is formatted as 0L instead of failing.
                itemView.findViewById<AppCompatTextView>(R.id.tvOutcome).text =
                        Formatting.formatLongItalian(martBalance.outcome ?: 0L)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotal).text =
                        Formatting.formatLongItalian(martBalance.total)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalPV).text =
                        Formatting.formatLongItalian(martBalance.tpv)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalValue).text =
                        Formatting.formatLongItalian(martBalance.totalValue)
            }
        }
    }
}
