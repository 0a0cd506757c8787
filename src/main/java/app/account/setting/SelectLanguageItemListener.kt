/*
 * Hands the chosen language item back to the caller as the "item" extra with RESULT_OK and
 * finishes the picker.
 */
package app.account.setting

import android.app.Activity
import android.content.Intent
import app.account.edit.ItemAdapter
import com.wellanix.android.data.Item
import com.wellanix.android.ui.account.setting.SelectLanguageActivity

class SelectLanguageItemListener(
    private val activity: SelectLanguageActivity
) : ItemAdapter.OnItemClickListener {
    override fun onItemClick(item: Item) {
        val intent = Intent()
        // The caller must read the result under the same "item" key.
        intent.putExtra("item", item)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
