/*
 * Returns to MainActivity with NEW_TASK and CLEAR_TOP, which clears activities above an existing
 * MainActivity, then finishes the preview activity.
 */
package app.transaction.preview

import android.content.Intent
import app.ui.dialog.ConfirmationDialog.ConfirmationListener
import com.wellanix.android.ui.main.MainActivity
import com.wellanix.android.ui.transaction.preview.PreviewTransactionActivity

class ToMainNavigator(private val activity: PreviewTransactionActivity) : ConfirmationListener {
    override fun onConfirm() {
        activity.apply {
            startActivity(Intent(activity, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            finish()
        }
    }
}
