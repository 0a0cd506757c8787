/*
 * When the user confirms the dialog, this opens MainActivity with the new-task and clear-top flags
 * and then finishes the preview activity. Clear-top drops any activities stacked above an existing
 * MainActivity.
 */
package app.mart.pos.preview

import android.content.Intent
import app.ui.dialog.ConfirmationDialog.ConfirmationListener
import com.wellanix.android.ui.main.MainActivity
import com.wellanix.android.ui.mart.pos.preview.PreviewMartActivity

class MainNavigationCallback(val activity: PreviewMartActivity) : ConfirmationListener {

    override fun onConfirm() {
        activity.apply {
            startActivity(
                Intent(this, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
            finish()
        }
    }

}
