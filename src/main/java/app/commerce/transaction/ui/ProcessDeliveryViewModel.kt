/*
 * Runs the delivery-processing request for an invoice and exposes its progress as LiveData.
 * processDelivery reads the stored access token, calls the commerce service on an IO thread and
 * delivers results on the main thread. The returned LiveData moves from loading to either success
 * or error. Each call creates its own LiveData and adds its subscription to the view model's
 * disposables.
 */
package app.commerce.transaction.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import app.data.repository.AuthFacade
import app.data.repository.CommerceFacade
import app.ui.base.AuthViewModel
import com.wellanix.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class ProcessDeliveryViewModel(
    authRepository: AuthFacade,
    val commerceRepository: CommerceFacade
) : AuthViewModel(authRepository) {
    /**
     * The stored access token, sent as the Authorization header of the print pages.
     */
    fun getAuthorization() = getAccessToken()

    /**
     * The print fragments call processDelivery under this name.
     */
    fun processOrder(invoiceNumber: String) = processDelivery(invoiceNumber)

    fun processDelivery(invoiceNumber: String): LiveData<DataWrapper<Boolean>> {
        val resultLiveData = MutableLiveData<DataWrapper<Boolean>>()
        // The !! throws if no token is stored under USER_ACCESS_TOKEN, before any loading state is
        // posted.
        val disposable = commerceRepository.commerceService.processDelivery(
            commerceRepository.preferenceManager.getString(
                "USER_ACCESS_TOKEN"
            )!!,
            invoiceNumber
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Loading is posted when the subscription starts, so observers see it before any
                // result.
                LiveDataUtils.postLoading(resultLiveData, null)
            }
            .subscribe(
                { response ->
                    if (response.success) {
                        LiveDataUtils.postSuccess(resultLiveData, true)
                    } else {
                        // Status "003" is posted as the message itself, so observers can match on
                        // it. Other failures use responseText or fall back to the default message.
                        val errorMessage = when (response.status) {
                            "003" -> response.status
                            else -> response.responseText ?: R.string.error_default.toString()
                        }
                        LiveDataUtils.postError(resultLiveData, errorMessage)
                    }
                },
                { throwable ->
                    val errorMessage = when (throwable) {
                        is HttpException -> when (throwable.response()?.raw()?.code) {
                            401 -> R.string.error_session_expired.toString()
                            500 -> R.string.error_default.toString()
                            else -> R.string.error_no_connection.toString()
                        }

                        else -> R.string.error_default.toString()
                    }
                    // Throwables are mapped as in ErrorMessageObserver: 401 and 500 have their own
                    // messages, and any other or absent HTTP code gets the no-connection one.
                    LiveDataUtils.postError(resultLiveData, errorMessage)
                }
            )

        // Kept in the view model's disposables so the request can be cancelled together with the
        // others held there.
        disposables.add(disposable)
        return resultLiveData
    }
}
