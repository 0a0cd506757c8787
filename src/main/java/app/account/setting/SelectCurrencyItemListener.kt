/*
 * Returns the tapped currency item to the calling activity as the "item" extra with RESULT_OK,
 * then closes the picker.
 */
package app.account.setting

import android.app.Activity
import android.content.Intent
import app.account.edit.ItemAdapter
import com.wellanix.android.data.Item
import com.wellanix.android.ui.account.setting.SelectCurrencyActivity

class SelectCurrencyItemListener(
    private val activity: SelectCurrencyActivity
) : ItemAdapter.OnItemClickListener {
    override fun onItemClick(item: Item) {
        val intent = Intent()
        // The caller must read the result under this same "item" key.
        intent.putExtra("item", item)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
