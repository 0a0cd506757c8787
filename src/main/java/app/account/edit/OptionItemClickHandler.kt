/*
 * Finishes the option screen with the clicked item's key and value as its result.
 */
package app.account.edit

import com.wellanix.android.data.Item
import com.wellanix.android.ui.account.edit.OptionActivity

class OptionItemClickHandler(val activity: OptionActivity) : ItemAdapter.OnItemClickListener {
    override fun onItemClick(item: Item) {
        OptionActivity.finishWithResult(activity, item.key, item.value)
    }

}
