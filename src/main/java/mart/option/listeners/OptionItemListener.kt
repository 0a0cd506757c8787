package mart.option.listeners

import com.wellanix.android.data.Item
import com.wellanix.android.ui.mart.option.MartOptionActivity
import app.account.edit.ItemAdapter

/**
 * Forwards the tapped item's key and value to MartOptionActivity.finishWithResult.
 */
class OptionItemListener(private val activity: MartOptionActivity) : ItemAdapter.OnItemClickListener {
    override fun onItemClick(item: Item) {
        MartOptionActivity.finishWithResult(activity, item.key, item.value)
    }
}
