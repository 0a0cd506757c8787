/*
 * Shows a list of vouchers in a RecyclerView, or a single full-width empty-state row when the list
 * is empty. The owner assigns vouchers, selectedVoucherNumber, localeCode and listener, then calls
 * notifyDataSetChanged itself, because the adapter does no diffing of its own. A voucher row is
 * highlighted when its code equals selectedVoucherNumber. Tapping a row stores that code and
 * rebinds every row, while tapping the detail label only forwards the voucher to the listener.
 */
package app.voucher.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.wellanix.android.R
import com.wellanix.android.data.transaction.Voucher
import kotlinx.android.synthetic.main.item_empty.view.ivEmpty
import kotlinx.android.synthetic.main.item_empty.view.llEmpty
import kotlinx.android.synthetic.main.item_empty.view.tvMessage
import kotlinx.android.synthetic.main.item_empty.view.tvTitle
import kotlinx.android.synthetic.main.item_voucher.view.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VoucherAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view type ids are returned by getItemViewType and checked in onCreateViewHolder, where
     * any value other than viewTypeVoucher builds the empty row.
     */
    private val viewTypeVoucher = 1
    private val viewTypeEmpty = 2

    /**
     * The owner replaces this list as a whole and the adapter never changes it, so each assignment
     * must be followed by notifyDataSetChanged before the rows update.
     */
    var vouchers: List<Voucher> = ArrayList()
    /**
     * Code of the highlighted voucher. bind compares it with Voucher.code by equality, so null, or
     * a code not in the list, highlights nothing.
     */
    var selectedVoucherNumber: String? = null
    /**
     * Language code passed to Locale to choose the month names in the expiry date.
     */
    var localeCode: String = "id"
    var listener: Listener? = null

    /**
     * An empty list still reports one item so that the empty-state row appears: zero vouchers give
     * a count of 1, and three vouchers give 3.
     */
    override fun getItemCount() = if (vouchers.isNotEmpty()) vouchers.size else 1

    override fun getItemViewType(position: Int): Int =
        if (vouchers.isNotEmpty()) viewTypeVoucher else viewTypeEmpty

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return if (viewType == viewTypeVoucher) {
            val view = inflater.inflate(R.layout.item_voucher, parent, false)
            VoucherViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_empty, parent, false)
            EmptyViewHolder(view)
        }
    }

    interface Listener {
        fun onDetailClick(voucher: Voucher)
        fun onVoucherSelected(voucher: Voucher)
    }

    inner class VoucherViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        private val context = itemView.context
        private val primaryColor = ContextCompat.getColor(context, R.color.colorPrimary)
        private val whiteColor = ContextCompat.getColor(context, R.color.white)
        private val warmGreyColor = ContextCompat.getColor(context, R.color.warm_grey)

        init {
            // Both listeners share this holder and differ only in the action code: 0 for the whole
            // row and 1 for the detail label.
            itemView.setOnClickListener(ItemClickListener(0, this))
            itemView.tvDetail.setOnClickListener(ItemClickListener(1, this))
        }

        override fun bind(position: Int) {
            val voucher = vouchers[position]
            itemView.tvName.text = context.getString(R.string.home_user_data, voucher.name, voucher.code)

            // endDate must follow this pattern. If parse returns null, the current date is shown
            // instead.
            val voucherDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(voucher.endDate) ?: Date()
            // Formats the date with the full month name in the adapter's locale code.
            val voucherDateStr = SimpleDateFormat("dd MMMM yyyy", Locale(localeCode)).format(voucherDate)
            itemView.tvDate.text = voucherDateStr

            // The selected row gets a green background with white detail and date text. Every
            // other row gets the bordered background, with primary-colour detail text and a grey
            // date.
            if (voucher.code == selectedVoucherNumber) {
                itemView.llContainer.setBackgroundResource(R.drawable.bg_rounded_green)
                itemView.tvDetail.setTextColor(whiteColor)
                itemView.tvDate.setTextColor(whiteColor)
            } else {
                itemView.llContainer.setBackgroundResource(R.drawable.bg_rounded_border)
                itemView.tvDetail.setTextColor(primaryColor)
                itemView.tvDate.setTextColor(warmGreyColor)
            }
        }

        /* Declare 'on click' handlers */

        // Action 0: item click selects the voucher, action 1: detail click opens it
        inner class ItemClickListener(private val action: Int, private val holder: VoucherViewHolder) : View.OnClickListener {
            override fun onClick(view: View) {
                // Ignores clicks that arrive while the holder has no adapter position, such as
                // during removal or before the next layout pass.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return
                when (action) {
                    0 -> {
                        // The listener is told first. Then the code is stored and every row
                        // rebinds, which clears the old highlight and highlights this row.
                        val voucher = vouchers[holder.adapterPosition]
                        listener?.onVoucherSelected(voucher)
                        selectedVoucherNumber = voucher.code
                        notifyDataSetChanged()
                    }
                    1 -> {
                        listener?.onDetailClick(vouchers[holder.adapterPosition])
                    }
                    else -> throw NullPointerException()
                }
            }
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        private val context = itemView.context

        init {
            // Stretches the empty layout to the full screen width, measured once when the holder
            // is created.
            itemView.llEmpty.layoutParams.width = context.resources.displayMetrics.widthPixels
        }

        override fun bind(position: Int) {
            Glide.with(context).load(R.drawable.il_empty_voucher).into(itemView.ivEmpty)
            itemView.tvTitle.setText(R.string.voucher_empty_title)
            itemView.tvMessage.setText(R.string.voucher_empty_message)
        }
    }
}
