package app.ui.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Only the position is passed, so each subclass reaches its item through that index.
 */
abstract class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * this method will be implemented by each view holder
     * to setup binding
     * @param position item position
     */
    abstract fun bind(position: Int)
}
