/*
 * Reacts to each state of the POS save request that ResultObserver starts. Loading shows the
 * activity's loading indicator. On success it hides the indicator and, if an invoice number came
 * back, opens the main screen, a new create-POS screen and the result screen with the invoice
 * number and staff id, then finishes the preview. On error it hides the indicator and shows the
 * message with an action that calls registerDevice with a LoginRedirect.
 */
package app.mart.pos.preview

import android.content.Intent
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import app.ui.base.LoginRedirect
import com.wellanix.android.ui.main.MainActivity
import com.wellanix.android.ui.mart.pos.CreatePosActivity
import com.wellanix.android.ui.mart.pos.preview.PreviewMartActivity
import com.wellanix.android.ui.mart.pos.result.MartPosResultActivity

class PosCreatedObserver(
    val activity: PreviewMartActivity,
    val staffId: String
) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        // The value must be a non-null DataWrapper, or this cast throws; the String type argument
        // is not checked at runtime because of erasure.
        it as DataWrapper<String>
        when (it.status) {
            Status.SUCCESS -> {
                activity.dismissLoading()
                // A success without data only dismisses loading, and the preview stays open.
                it.data?.let { invoiceNumber ->
                    activity.apply {
                        startActivity(
                            Intent(this, MainActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        )
                        val createPosIntent = Intent(this, CreatePosActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(createPosIntent)
                        // The result screen is the last activity started, and it receives both the
                        // returned invoice number and the staff id this observer was built with.
                        val resultIntent = Intent(this, MartPosResultActivity::class.java)
                            .putExtra("invoice_number", invoiceNumber)
                            .putExtra("staff_id", staffId)
                        startActivity(resultIntent)
                        finish()
                    }
                }
            }
            Status.LOADING -> {
                activity.showLoading()
            }
            Status.ERROR -> {
                activity.dismissLoading()
                // An error without a message only hides the loading indicator.
                it.errorMessage?.let { errorMesage ->
                    activity.showError(errorMesage
                    ) {
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
