/*
 * Shows customer history as a table in a RecyclerView: a single loading row, a single empty row,
 * or a header followed by one row per customer, chosen from loadState and customers. Item count
 * and view type are both computed from those two fields, onCreateViewHolder inflates the matching
 * layout, and each holder's bind fills it. The header and the customer rows share one holder type,
 * so position 0 gets column labels and every later position reads customers[position - 1]. Taps on
 * a row's edit icon pass that customer's id to onEditListener.
 */
package app.customer.history

import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.RecyclerViewHolder
import app.ui.widget.HtmlImageGetter
import app.ui.widget.ListTagHandler
import com.bumptech.glide.Glide
import com.wellanix.android.R
import com.wellanix.android.data.entry.HistoryCustomer

class HistoryCustomerAdapter : RecyclerView.Adapter<RecyclerViewHolder>() {

    /**
     * Pixel width given to the id-card cell of the header and of every customer row on each bind,
     * so the column lines up; it is applied as is, including the initial 0.
     */
    var idCardWidth = 0

    /**
     * Pixel width for the print cell, applied the same way as idCardWidth.
     */
    var printWidth = 0

    // 0 shows the loading row; 1 shows the customer rows, or the empty row when there are none
    var loadState = 0

    /**
     * Read by item count, view type, bind and the edit click, so adapter position p > 0 always
     * maps to customers[p - 1].
     */
    var customers: List<HistoryCustomer> = ArrayList()

    /**
     * The edit click does nothing while this is null.
     */
    var onEditListener: OnCustomerEditListener? = null

    // One extra row for the header
    override fun getItemCount(): Int = if (loadState == 1) customers.size + 1 else 1

    // View types: 0 loading, 1 customer, 2 empty
    override fun getItemViewType(position: Int): Int = when {
        // While loading, the single row gets the loading type.
        loadState == 0 -> 0
        // Every position gets the customer type here, including the header at 0; bind tells the
        // two apart by position.
        loadState == 1 && customers.isNotEmpty() -> 1
        else -> 2
    }

    /**
     * Each holder type reads the adapter's current fields in its own bind, so the position is all
     * it needs.
     */
    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * View type 2, or any unknown type, falls through to the empty layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                val view = layoutInflater.inflate(R.layout.item_history_customer, parent, false)
                CustomerViewHolder(view)
            }
            0 -> {
                val view = layoutInflater.inflate(R.layout.item_loading, parent, false)
                LoadingViewHolder(view)
            }
            else -> {
                val view = layoutInflater.inflate(R.layout.item_empty, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    /**
     * One layout serves both the header and the data rows, and recycled holders move between them.
     * That is why both branches of bind set every cell's colour and the visibility of the action
     * label and edit icon.
     */
    inner class CustomerViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        /**
         * The colours below are resolved once, when the holder is created, not on each bind.
         */
        private val context = itemView.context

        private val rowBackgroundColor = Color.WHITE
        private val rowTextColor = ContextCompat.getColor(context, R.color.dark)
        private val headerBackgroundColor = ContextCompat.getColor(context, R.color.sick_green)

        /**
         * The listener is attached once and reads adapterPosition at click time rather than a
         * bound position, so it follows the row after moves. Example: a tap on the third row gives
         * position 2, which maps to customers[1].
         */
        init {
            itemView.findViewById<AppCompatImageView>(R.id.ivEdit).setOnClickListener {
                // Position 0 is the header row
                if (adapterPosition <= 0) {
                    return@setOnClickListener
                }
                onEditListener?.onCustomerEdit(customers[adapterPosition - 1].customerId)
            }
        }

        override fun bind(position: Int) {
            itemView.findViewById<AppCompatTextView>(R.id.tvIdCard).width = idCardWidth
            itemView.findViewById<AppCompatTextView>(R.id.tvPrint).width = printWidth
            // Header branch: green background with the white row colour used for the text, column
            // label strings, and the action label in place of the edit icon.
            if (position == 0) {
                itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(headerBackgroundColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvCustomerId).setTextColor(rowBackgroundColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvCustomerName).setTextColor(rowBackgroundColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvUplineID).setTextColor(rowBackgroundColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvUplineName).setTextColor(rowBackgroundColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvIdCard).setTextColor(rowBackgroundColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvRegister).setTextColor(rowBackgroundColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvRegisterDate).setTextColor(rowBackgroundColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvPrintDate).setTextColor(rowBackgroundColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvPrint).setTextColor(rowBackgroundColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvPlot).setTextColor(rowBackgroundColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvAction).setTextColor(rowBackgroundColor)
                // The header shows the action label and hides the edit icon with GONE. Data rows
                // do the reverse, but use INVISIBLE for the label so it keeps its layout space.
                itemView.findViewById<AppCompatTextView>(R.id.tvAction).visibility = View.VISIBLE
                itemView.findViewById<AppCompatImageView>(R.id.ivEdit).visibility = View.GONE

                itemView.findViewById<AppCompatTextView>(R.id.tvCustomerId).setText(R.string.history_customer_id)
                itemView.findViewById<AppCompatTextView>(R.id.tvCustomerName).setText(R.string.history_customer_name)
                itemView.findViewById<AppCompatTextView>(R.id.tvUplineID).setText(R.string.history_customer_upline_id)
                itemView.findViewById<AppCompatTextView>(R.id.tvUplineName).setText(R.string.history_customer_upline_name)
                itemView.findViewById<AppCompatTextView>(R.id.tvIdCard).setText(R.string.history_customer_id_card_number)
                itemView.findViewById<AppCompatTextView>(R.id.tvRegister).setText(R.string.history_customer_register)
                itemView.findViewById<AppCompatTextView>(R.id.tvRegisterDate).setText(R.string.history_customer_register_date)
                itemView.findViewById<AppCompatTextView>(R.id.tvPrintDate).setText(R.string.history_customer_print_date)
                itemView.findViewById<AppCompatTextView>(R.id.tvPrint).setText(R.string.history_customer_print)
                itemView.findViewById<AppCompatTextView>(R.id.tvPlot).setText(R.string.history_customer_flow)
            } else {
                // Offset by one for the header row.
                val customer = customers[position - 1]
                itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(rowBackgroundColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvCustomerId).setTextColor(rowTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvCustomerName).setTextColor(rowTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvUplineID).setTextColor(rowTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvUplineName).setTextColor(rowTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvIdCard).setTextColor(rowTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvRegister).setTextColor(rowTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvRegisterDate).setTextColor(rowTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvPrintDate).setTextColor(rowTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvPrint).setTextColor(rowTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvPlot).setTextColor(rowTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvAction).setTextColor(rowTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvAction).visibility = View.INVISIBLE
                itemView.findViewById<AppCompatImageView>(R.id.ivEdit).visibility = View.VISIBLE

                itemView.findViewById<AppCompatTextView>(R.id.tvCustomerId).text = customer.customerId
                itemView.findViewById<AppCompatTextView>(R.id.tvCustomerName).text = customer.customerName
                itemView.findViewById<AppCompatTextView>(R.id.tvUplineID).text = customer.uplineId
                itemView.findViewById<AppCompatTextView>(R.id.tvUplineName).text = customer.uplineName
                itemView.findViewById<AppCompatTextView>(R.id.tvIdCard).text = customer.identityCard
                itemView.findViewById<AppCompatTextView>(R.id.tvRegister).text = customer.register
                itemView.findViewById<AppCompatTextView>(R.id.tvRegisterDate).text = customer.registerDate
                itemView.findViewById<AppCompatTextView>(R.id.tvPrintDate).text = customer.printDate
                itemView.findViewById<AppCompatTextView>(R.id.tvPrint).text = customer.print

                // The plot is HTML. Html.fromHtml passes img tags to the image getter, which is
                // bound to this text view, and passes unknown tags to ListTagHandler.
                val textView = itemView.findViewById<AppCompatTextView>(R.id.tvPlot)
                var spanned: Spanned = SpannedString("")
                customer.plot?.let { html ->
                    val imageGetter = HtmlImageGetter(context, textView)
                    // From API 24 the overload that takes a mode flag is used; legacy mode keeps
                    // the older paragraph spacing. Earlier versions use the deprecated overload.
                    spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, ListTagHandler())
                    } else {
                        @Suppress("DEPRECATION")
                        Html.fromHtml(html, imageGetter, ListTagHandler())
                    }
                    textView.text = spanned
                }
            }
        }

    }

    /**
     * Static row with nothing to bind. It is stretched once, at creation, to the full display
     * width in pixels.
     */
    inner class LoadingViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        init {
            itemView.findViewById<LinearLayout>(R.id.llContainer).layoutParams.width = itemView.context.resources.displayMetrics.widthPixels
        }

        override fun bind(position: Int) {
        }

    }

    /**
     * Takes the full display width at creation, like the loading row. bind reloads the
     * illustration through Glide and sets the title and message strings each time.
     */
    inner class EmptyViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        private val context = itemView.context

        init {
            itemView.findViewById<LinearLayout>(R.id.llEmpty).layoutParams.width = context.resources.displayMetrics.widthPixels
        }

        override fun bind(position: Int) {
            Glide.with(context)
                .load(R.drawable.il_balance)
                .into(itemView.findViewById<AppCompatImageView>(R.id.ivEmpty))

            itemView.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.history_customer_empty_title)
            itemView.findViewById<AppCompatTextView>(R.id.tvMessage).setText(R.string.history_customer_empty_message)

        }

    }

    /**
     * Receives the customerId of the row whose edit icon was tapped.
     */
    interface OnCustomerEditListener {

        fun onCustomerEdit(customerId: String)

    }

}
