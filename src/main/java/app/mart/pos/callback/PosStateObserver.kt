/*
 * Observer that drives the create-POS activity from a DataWrapper. Loading shows progress. Success
 * dismisses it and shows the customer. Error dismisses it, clears the customer and may show a
 * message.
 */
package app.mart.pos.callback

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.ui.base.LoginRedirect
import com.wellanix.android.data.mart.pos.MartCustomer
import com.wellanix.android.ui.mart.pos.CreatePosActivity

class PosStateObserver<T>(private val activity: CreatePosActivity) : Observer<DataWrapper<T>> {
    override fun onChanged(t: DataWrapper<T>?) {
        when(t!!.status) {
            DataWrapper.Status.LOADING -> activity.showLoading()
            DataWrapper.Status.SUCCESS -> {
                activity.dismissLoading()
                // The data is cast to MartCustomer?, so this observer only fits LiveData whose
                // payload is a customer or null.
                activity.showCustomer(t.data as MartCustomer?)
            }

            DataWrapper.Status.ERROR -> {
                activity.dismissLoading()
                activity.showCustomer(null)
                // With a null error message, no dialog is shown and only the cleared customer
                // remains.
                if(t.errorMessage != null){
                    activity.showError(t.errorMessage!!) {
                        // The dialog's action assumes the activity's view model is a
                        // CustomerViewModel and re-registers the device with a LoginRedirect for
                        // the activity.
                        val viewModel = activity.viewModel.value as CustomerViewModel
                        viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
