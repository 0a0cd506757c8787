/*
 * Feeds a DataWrapper of couriers into the activity's courierAdapter, toggles the loading
 * indicator, and shows errors with a CourierRetryAction.
 */
package app.commerce.setting

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import com.wellanix.android.data.commerce.Courier
import com.wellanix.android.ui.account.setting.commerce.EditCommerceSettingActivity

class CourierObserver<T>(val activity: EditCommerceSettingActivity) : Observer<T> {

    override fun onChanged(t: T) {
        t as DataWrapper<*>
        when (t.status) {
            DataWrapper.Status.LOADING -> {
                activity.showLoading()
            }
            DataWrapper.Status.SUCCESS -> {
                activity.dismissLoading()
                (t.data as List<Courier>?)?.also { originals ->
                    activity.courierAdapter.let {
                        // The list is swapped in whole and every row is rebound; a null payload
                        // leaves the adapter's current list in place.
                        it.couriers = originals
                        it.notifyDataSetChanged()
                    }
                }
            }
            DataWrapper.Status.ERROR -> {
                activity.dismissLoading()
                // With a null errorMessage the spinner is dismissed but no error is shown.
                t.errorMessage?.also { msg ->
                    activity.showError(
                        msg,
                        CourierRetryAction(this)
                    )
                }

            }
        }
    }

}
