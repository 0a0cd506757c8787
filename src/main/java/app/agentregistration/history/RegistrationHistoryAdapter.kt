/*
 * Shows registration history as a table: one header row followed by one row per record, or else a
 * single loading or empty row. HistoryStateObserver sets state, the column widths and items, then
 * calls notifyDataSetChanged. Row count and view type are both derived from state and from whether
 * items is empty, so they must stay in agreement. Every row holder shares one layout and repaints
 * every field and color on each bind, because a recycled holder may previously have shown the
 * header.
 */
package app.agentregistration.history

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
import com.wellanix.android.data.agent.RegistrationHistory
import java.text.NumberFormat
import java.util.Locale

class RegistrationHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Pixel width applied to the total column of every row, header included, so the column lines
     * up; it stays 0 until the observer measures it.
     */
    var totalWidth = 0
    /**
     * Same as totalWidth, for the banner column.
     */
    var bannerWidth = 0
    // 0 while loading, 1 once loading has finished
    var state = 0
    /**
     * Records shown below the header; item i appears at adapter position i + 1.
     */
    var items: List<RegistrationHistory> = ArrayList()

    override fun getItemCount(): Int {
        // When loaded, there is a header plus one row per item, so 3 items give 4 rows. A loaded
        // empty list, or any other state, gives 1 row.
        return if (state == 1) items.size + 1 else 1
    }

    override fun getItemViewType(position: Int): Int {
        // The default of 2 (empty) covers a loaded empty list and any state other than 0 or 1.
        // Position is ignored, so all rows share one type and the header is a HistoryViewHolder
        // too.
        var viewType = 2
        when (state) {
            0 -> viewType = 0
            1 -> if (items.isNotEmpty()) viewType = 1
        }
        return viewType
    }

    /**
     * The cast holds because onCreateViewHolder creates only RecyclerViewHolder subclasses.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerViewHolder? = null
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            1 -> viewHolder = HistoryViewHolder(inflater.inflate(R.layout.item_registration_history, parent, false))
            0 -> viewHolder = LoadingViewHolder(inflater.inflate(R.layout.item_loading, parent, false))
            else -> viewHolder = EmptyViewHolder(inflater.inflate(R.layout.item_empty, parent, false))
        }
        // Every branch assigns viewHolder, so the non-null assertion cannot throw.
        return viewHolder!!
    }

    inner class HistoryViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        private val context = itemView.context
        /**
         * White serves as the background of data rows and as the text color of the header.
         */
        private val backgroundColor: Int = Color.WHITE
        private val textColor: Int = ContextCompat.getColor(context, R.color.dark)
        private val headerColor: Int = ContextCompat.getColor(context, R.color.sick_green)

        override fun bind(position: Int) {
            // Widths are reapplied on every bind, so header and data rows share the measured
            // column widths.
            itemView.findViewById<AppCompatTextView>(R.id.tvTotal).width = totalWidth
            itemView.findViewById<AppCompatTextView>(R.id.tvBanner).width = bannerWidth
            // The header gets a green background with white column titles. Both branches set every
            // color and text, because a recycled holder may come from the other branch.
            if (position == 0) {
                itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(headerColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).setTextColor(backgroundColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentID).setTextColor(backgroundColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentName).setTextColor(backgroundColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceDate).setTextColor(backgroundColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotal).setTextColor(backgroundColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvMobilePhone).setTextColor(backgroundColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvAddress).setTextColor(backgroundColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvRegisterDate).setTextColor(backgroundColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvBanner).setTextColor(backgroundColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).setText(R.string.registration_history_invoice_number)
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentID).setText(R.string.registration_history_agent_id)
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentName).setText(R.string.registration_history_agent_name)
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceDate).setText(R.string.registration_history_invoice_date)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotal).setText(R.string.registration_history_total)
                itemView.findViewById<AppCompatTextView>(R.id.tvMobilePhone).setText(R.string.registration_history_mobile_phone)
                itemView.findViewById<AppCompatTextView>(R.id.tvAddress).setText(R.string.registration_history_address)
                itemView.findViewById<AppCompatTextView>(R.id.tvRegisterDate).setText(R.string.registration_history_register_date)
                itemView.findViewById<AppCompatTextView>(R.id.tvBanner).setText(R.string.registration_history_banner)
            } else {
                // Shifts by one to skip the header row.
                val item = items[position - 1]
                itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(backgroundColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentID).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentName).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceDate).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotal).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvMobilePhone).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvAddress).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvRegisterDate).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvBanner).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).text = item.invoiceNumber
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentID).text = item.buyerID
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentName).text = item.buyerName
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceDate).text = item.invoiceDate
                val total = item.total
                // Uses the same parsing as the observer's width measurement: null or empty gives
                // 0, and decimals are truncated. Italian grouping turns 1234567 into "1.234.567",
                // and non-numeric text throws NumberFormatException.
                itemView.findViewById<AppCompatTextView>(R.id.tvTotal).text = NumberFormat.getInstance(Locale.ITALY).format(if (total.isNullOrEmpty()) 0L else total.toDouble().toLong())
                itemView.findViewById<AppCompatTextView>(R.id.tvMobilePhone).text = item.mobilePhone
                itemView.findViewById<AppCompatTextView>(R.id.tvAddress).text = item.address
                itemView.findViewById<AppCompatTextView>(R.id.tvRegisterDate).text = item.registerDate
                itemView.findViewById<AppCompatTextView>(R.id.tvBanner).text = item.banner
            }
        }

    }

    inner class LoadingViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        override fun bind(position: Int) {
            // Mutates the container's existing LayoutParams, setting its width to 0.
            val layoutParams: ViewGroup.LayoutParams = itemView.findViewById<LinearLayout>(R.id.llContainer).layoutParams
            layoutParams.width = 0
        }

    }

    inner class EmptyViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        private val context = itemView.context

        init {
            val layoutParams = itemView.findViewById<LinearLayout>(R.id.llEmpty).layoutParams
            // Done once at creation: the placeholder takes the full screen width, whatever the
            // measured column widths are.
            layoutParams.width = context.resources.displayMetrics.widthPixels
        }

        override fun bind(position: Int) {
            // Glide loads the illustration again on every bind.
            Glide.with(context)
                    .load(R.drawable.il_balance)
                    .into(itemView.findViewById<AppCompatImageView>(R.id.ivEmpty))

            itemView.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.agent_registration_empty_title)
            itemView.findViewById<AppCompatTextView>(R.id.tvMessage).setText(R.string.agent_registration_empty_message)

        }

    }

}
