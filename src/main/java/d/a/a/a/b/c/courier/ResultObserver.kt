/*
 * Watches a request whose payload is a Boolean. Once a non-null value arrives with SUCCESS, it
 * returns the entries of params to the calling screen with RESULT_OK and finishes the activity.
 * Loading and error states are handled as in the list observers.
 */
package d.a.a.a.b.c.courier

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import app.ui.base.LoginRedirect
import app.core.util.DataWrapper
import app.core.util.Status
import com.wellanix.android.ui.commerce.transaction.courier.TransactionCourierActivity

class ResultObserver(private val activity: TransactionCourierActivity,
                     private val params: HashMap<String, Any>)
    : Observer<DataWrapper<*>> {

    override fun onChanged(t: DataWrapper<*>) {
        when (t.status) {
            Status.LOADING -> {
                activity.showLoading()
            }
            Status.SUCCESS -> {
                activity.dismissLoading()
                (t.data as Boolean?)?.let {
                    activity.setResult(
                        Activity.RESULT_OK,
                        Intent().apply {
                            // Each extra is read from params by its key and cast to String?. A
                            // missing key yields a null extra, and a value of another type makes
                            // the cast throw.
                            putExtra("courier", params["kr"] as String?)
                            putExtra("service", params["lk"] as String?)
                            putExtra("price", params["hg"] as String?)
                            putExtra("weight", params["br"] as String?)
                            putExtra("receipt", params["no"] as String?)
                        }
                    )
                    activity.finish()
                }
            }
            Status.ERROR -> {
                activity.dismissLoading()
                // Without an error message nothing is shown; with one, the error callback calls
                // registerDevice with a LoginRedirect.
                t.errorMessage?.let {
                    activity.showError(it) {
                        activity.viewModel.registerDevice(
                            LoginRedirect(activity)
                        )
                    }
                }
            }
        }
    }

}
