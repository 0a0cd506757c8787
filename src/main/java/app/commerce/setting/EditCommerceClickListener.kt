/*
 * Opens the edit screen: each click starts EditCommerceSettingActivity from the settings activity
 * with an explicit intent that carries no extras, whatever view was clicked.
 */
package app.commerce.setting

import android.content.Intent
import android.view.View
import com.wellanix.android.ui.account.setting.commerce.CommerceSettingActivity
import com.wellanix.android.ui.account.setting.commerce.EditCommerceSettingActivity

class EditCommerceClickListener(val activity: CommerceSettingActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.startActivity(
                Intent(
                        activity,
                        EditCommerceSettingActivity::class.java
                )
        )
    }
}
