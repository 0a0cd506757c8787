/*
 * Shows categories in a RecyclerView, or a single loading row while loadState is 0. Callers
 * replace the list through setCategories, which redraws every row. The holders read categories,
 * selectedName and listener from the adapter when they bind or are clicked. A click passes the
 * category at that position of the list currently shown.
 */
package app.ui.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellanix.android.R
import com.wellanix.android.data.transaction.Category
import app.ui.base.RecyclerViewHolder

class CategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by setCategories, so a filtered list changes which category each
     * position maps to.
     */
    var categories: List<Category> = mutableListOf()
        private set
    var listener: OnCategoryClickListener? = null
    // 0 shows a single loading row, 1 shows the categories
    var loadState = 0
    var selectedName: String? = null

    fun setCategories(categories: List<Category>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if(loadState == 0) 1 else categories.size
    }

    /**
     * Any loadState other than 0 selects type 1, the category row.
     */
    override fun getItemViewType(position: Int): Int {
        return if(loadState == 0) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as RecyclerViewHolder
        viewHolder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if(viewType == 0) LoadingViewHolder(inflater.inflate(R.layout.item_loading, parent, false))
        else CategoryViewHolder(inflater.inflate(R.layout.item_category, parent, false))
    }

    interface OnCategoryClickListener {
        fun onCategoryClick (category: Category)
    }

    inner class CategoryViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        init {
            itemView.setOnClickListener{
                val position = adapterPosition
                // NO_POSITION comes back while the row has no bound position, such as during a
                // pending layout, so the guard keeps -1 from being used as an index.
                if (position != RecyclerView.NO_POSITION) listener?.onCategoryClick(categories[position])
            }
        }

        override fun bind(position: Int) {
            val category = categories[position]
            itemView.findViewById<TextView>(R.id.tvCategory).text = category.key
            // Both branches set visibility because holders are reused. INVISIBLE keeps the check's
            // space, so the names stay aligned.
            if (selectedName == category.key) itemView.findViewById<ImageView>(R.id.ivCheck).visibility = View.VISIBLE
            else itemView.findViewById<ImageView>(R.id.ivCheck).visibility = View.INVISIBLE
        }
    }

    class LoadingViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        override fun bind(position: Int) {

        }
    }
}
