/*
 * Shows a searchable list of items for the user to pick one from, configured entirely by its
 * arguments bundle: the current selection, the search hint, the label text, the item array and a
 * serializable listener. Typing in the search field filters the list through ItemSearchWatcher,
 * and clicking an item is handled by ItemSelectHandler. Picking an item and the delete action both
 * report to the listener, the delete action with a null key and value, and both call onBackPressed
 * to close the picker.
 */
package app.ui.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.edit.ItemAdapter
import app.ui.base.BaseFragment
import com.wellanix.android.R
import com.wellanix.android.data.Item
import java.io.Serializable
import java.util.Arrays

class ItemSelectFragment : BaseFragment() {

    companion object {
        val TAG = ItemSelectFragment::class.java.simpleName
    }

    /**
     * Serializable so it can travel in the arguments bundle under "listener" and be read back in
     * onActivityCreated.
     */
    interface SelectionListener : Serializable {
        fun onItemPicked(key: String?, value: String?)
    }

    var listener: SelectionListener? = null

    val adapter = ItemAdapter()
    /**
     * The full unfiltered list; the search watcher filters from it and restores it when the query
     * is empty.
     */
    var items: List<Item> = listOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_select_province, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val current = arguments?.getString("selected_item")
        val etSearch = requireView().findViewById<AppCompatEditText>(R.id.etSearch)
        etSearch.hint = arguments?.getString("search_hint")
        val tvLabel = requireView().findViewById<AppCompatTextView>(R.id.tvLabel)
        tvLabel.text = arguments?.getString("select_label")

        arguments?.let {
            val itemsBundle = it.getParcelableArray("list_item")
            itemsBundle?.let { array ->
                println("size array ${array.size}")
                // Copies the parcelable array into an Item-typed array before converting it to a
                // list; any element that is not an Item makes the copy throw.
                items = Arrays.copyOf(array, array.size, Array<Item>::class.java).toList()
            }
        }

        this.listener = arguments?.getSerializable("listener") as SelectionListener?

        val ivClose = requireView().findViewById<AppCompatImageView>(R.id.ivClose)
        ivClose.setOnClickListener {
            activity?.onBackPressed()
        }

        val etSearchWatcher = requireView().findViewById<AppCompatEditText>(R.id.etSearch)
        etSearchWatcher.addTextChangedListener(ItemSearchWatcher(this))

        val tvDeleteSelected = requireView().findViewById<AppCompatTextView>(R.id.tvDeleteSelected)
        tvDeleteSelected.setOnClickListener {
            listener?.onItemPicked(null, null)
            activity?.onBackPressed()
        }
        val tvDeleteSelectedV = requireView().findViewById<AppCompatTextView>(R.id.tvDeleteSelected)
        // The delete action is visible only when a non-empty current selection was passed in.
        tvDeleteSelectedV.visibility =
            if (current.isNullOrEmpty()) View.GONE else View.VISIBLE

        adapter.state = 1
        adapter.notifyDataSetChanged()
        adapter.setItems(items)
        adapter.selectedName = current
        adapter.notifyDataSetChanged()
        adapter.setOnItemClickListener(ItemSelectHandler(this))

        val rvItem = requireView().findViewById<RecyclerView>(R.id.rvItem)
        rvItem.layoutManager = LinearLayoutManager(rvItem.context)
        rvItem.adapter = adapter
    }

}
