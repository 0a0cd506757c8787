/*
 * Mirrors the status of a DataWrapper stream onto TransactionCourierActivity. LOADING shows the
 * loading indicator. SUCCESS hides it and, when a list is present, stores it in activity.items and
 * calls refreshCourierList. ERROR hides the indicator and shows the message.
 */
package d.a.a.a.b.c.courier

import androidx.lifecycle.Observer
import app.ui.base.LoginRedirect
import app.core.util.DataWrapper
import app.core.util.Status
import com.wellanix.android.data.Item
import com.wellanix.android.ui.commerce.transaction.courier.TransactionCourierActivity

class CourierListObserver(private val activity: TransactionCourierActivity)
    : Observer<DataWrapper<*>> {

    /**
     * The payload is the ganti_kurir_json list (key/value items). A null payload on SUCCESS only
     * hides the loading indicator.
     */
    override fun onChanged(t: DataWrapper<*>) {
        when (t.status) {
            Status.LOADING -> {
                activity.showLoading()
            }
            Status.SUCCESS -> {
                activity.dismissLoading()
                (t.data as List<Item>?)?.let {
                    activity.items = it
                    activity.refreshCourierList()
                }
            }
            Status.ERROR -> {
                activity.dismissLoading()
                t.errorMessage?.let {
                    // The callback passed to showError calls registerDevice on the view model with
                    // a LoginRedirect for this activity. An ERROR with a null message only
                    // dismisses loading and shows nothing.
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
