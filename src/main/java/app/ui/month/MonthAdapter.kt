/*
 * A RecyclerView adapter that lists strings as text rows and highlights one chosen row. setData
 * replaces the list, and each MonthViewHolder fills its row from months and colors it by comparing
 * its position with selectedPosition. A click stores the new position, tells the
 * MonthSelectionListener, then redraws every row.
 */
package app.ui.month

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.RecyclerViewHolder
import com.wellanix.android.R
import kotlinx.android.synthetic.main.item_month.view.*

class MonthAdapter : RecyclerView.Adapter<RecyclerViewHolder>() {

    private var listener: MonthSelectionListener? = null

    fun setListener(listener: MonthSelectionListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return months.size
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {

        return MonthViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_month,
                parent,
                false
            )
        )
    }

    // -1 matches no row, so nothing is highlighted until a click; setData does not reset it, so a
    // stored position carries over to a new list.
    var selectedPosition: Int = -1

    private var months: List<String> = ArrayList()

    /**
     * Replaces the shown months and refreshes the list
     */
    fun setData(list: List<String>) {
        months = list
        notifyDataSetChanged()
    }

    inner class MonthViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        private val selectedColor = ContextCompat.getColor(itemView.context, R.color.tangerine)
        private val defaultColor = ContextCompat.getColor(itemView.context, R.color.dark)

        init {
            itemView.setOnClickListener {
                selectedPosition = adapterPosition
                listener?.onSelected(adapterPosition)
                // A full refresh is needed because the previously highlighted row must be rebound
                // to white as well as the new one being colored.
                notifyDataSetChanged()
            }
        }

        override fun bind(position: Int) {
            itemView.textView.text = months[position]

            // Both branches set both colors because holders are reused; a recycled row that was
            // highlighted would otherwise keep the tangerine background on another month.
            if (position == selectedPosition) {
                itemView.textView.setBackgroundColor(selectedColor)
                itemView.textView.setTextColor(Color.WHITE)
            } else {
                itemView.textView.setBackgroundColor(Color.WHITE)
                itemView.textView.setTextColor(defaultColor)
            }
        }
    }

    interface MonthSelectionListener {
        fun onSelected(position: Int)
    }
}
