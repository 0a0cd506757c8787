/*
 * Confirmation listener that closes the create-POS activity it was built with when the user
 * confirms the dialog.
 */
package app.mart.pos.callback

import app.ui.dialog.ConfirmationDialog.ConfirmationListener
import com.wellanix.android.ui.mart.pos.CreatePosActivity

class ActivityFinisher(private val activity: CreatePosActivity) : ConfirmationListener {
    override fun onConfirm() {
        activity.finish()
    }
}
