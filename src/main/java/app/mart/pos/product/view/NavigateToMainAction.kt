/*
 * When the user confirms, opens MainActivity as the root of a new task and then finishes the
 * search activity.
 */
package app.mart.pos.product.view

import android.content.Intent
import app.ui.dialog.ConfirmationDialog.ConfirmationListener
import com.wellanix.android.ui.main.MainActivity
import com.wellanix.android.ui.mart.pos.product.SearchProductMartActivity

class NavigateToMainAction(
    private val activity: SearchProductMartActivity
) : ConfirmationListener {

    override fun onConfirm() {
        // NEW_TASK combined with CLEAR_TASK removes every activity of the current task before
        // MainActivity starts, so back does not return here.
        activity.startActivity(
            Intent(activity, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        activity.finish()
    }

}
