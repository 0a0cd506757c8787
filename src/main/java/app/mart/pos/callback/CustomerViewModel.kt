/*
 * View model for the POS screens. It reads the stored MartCustomer and fetches invoice and product
 * stock data through the mart facade's API. Each fetch creates its own MutableLiveData, subscribes
 * on the io scheduler, delivers on the main thread and adds the subscription to the inherited
 * disposables. Callers therefore observe the returned LiveData rather than a shared field. Server
 * responses become success or error DataWrapper states through LiveDataUtils, and transport
 * failures are mapped by HTTP status.
 */
package app.mart.pos.callback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import app.data.repository.AuthFacade
import app.data.repository.MartCustomerFacade
import d.f.a.b.e.o.p as RealmSupport
import app.ui.base.AuthViewModel
import com.wellanix.android.R
import com.wellanix.android.config.network.response.martpos.MartProductStock
import com.wellanix.android.data.mart.pos.MartCustomer
import com.wellanix.android.data.mart.pos.MartPosResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class CustomerViewModel(
    override val authRepository: AuthFacade,
    private val martRepository: MartCustomerFacade
) : AuthViewModel(authRepository) {

    // The POS screens reach the facade under this name.
    val repository get() = martRepository

    /**
     * The value is set once, at call time, from RealmSupport.queryFirst and may be null. Nothing
     * here updates it afterwards.
     */
    fun getCustomer(): LiveData<MartCustomer?> {
        val result = MutableLiveData<MartCustomer?>()
        result.value = RealmSupport.queryFirst(MartCustomer::class.java)
        return result
    }

    fun fetchInvoice(
        invoiceNumber: String,
        staffId: String
    ): LiveData<DataWrapper<MartPosResult>>{
        val result = MutableLiveData<DataWrapper<MartPosResult>>()
        // The token is read from preferences on each call, so a token stored later is used by the
        // next fetch.
        val token = martRepository.preferences.getString("USER_ACCESS_TOKEN") ?: ""

        // The subscription is held in the disposables inherited from AuthViewModel.
        disposables.add(
            martRepository.api.getPosInvoice(token, invoiceNumber, staffId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { LiveDataUtils.setLoading(result) }
                .subscribe(
                    { response ->
                        if (response.isSuccess && response.rows != null) {
                            // Success requires both the success flag and non-null rows. A success
                            // without rows takes the error branch below.
                            LiveDataUtils.setSuccess(result, response.rows)
                        } else {
                            val status = response.status
                            // Unlike the stock call, the invoice error text comes from
                            // errors.reason rather than message, and falls back to the default
                            // string.
                            val errorMsg = response.errors?.reason ?: R.string.error_default.toString()
                            // Status "003" is posted as the error text itself in place of the
                            // reason.
                            LiveDataUtils.setError(result, if(status == "003") status else errorMsg)
                        }
                    },
                    { error ->
                        val errorMessage = when {
                            error is HttpException -> {
                                // This uses the same mapping as the standalone error handlers. 401
                                // means session expired and 500 the default error. Any other code,
                                // or no response, means no connection.
                                when (error.response()?.code()) {
                                    401 -> R.string.error_session_expired.toString()
                                    500 -> R.string.error_default.toString()
                                    else -> R.string.error_no_connection.toString()
                                }
                            }

                            else -> R.string.error_default.toString()
                        }
                        LiveDataUtils.setError(result, errorMessage)
                    }))
        return result
    }

    /**
     * Fetches stock for a single product code and maps the response into the returned LiveData.
     */
    fun fetchProductStock(productCode: String): LiveData<DataWrapper<MartProductStock>> {
        val result = MutableLiveData<DataWrapper<MartProductStock>>()
        val token = martRepository.preferences.getString("USER_ACCESS_TOKEN") ?: ""
        disposables.add(
            martRepository.api.getProductStock(token, productCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (response.isSuccess && response.rows != null) {
                            LiveDataUtils.setSuccess(result, response.rows)
                        }else if(response.isSuccess){
                            // A success flag with null rows still ends as an error, carrying the
                            // server message, which may be null.
                            LiveDataUtils.setError(result, response.message)
                        } else {
                            val status = response.status
                            val errorMsg = response.message ?: R.string.error_default.toString()
                            // For failed calls, status "003" is passed through as-is. Otherwise
                            // the message is used, or the default string if it is null.
                            LiveDataUtils.setError(result, if(status == "003") status else errorMsg)
                        }
                    },
                    { error ->
                        val errorMessage = when {
                            error is HttpException -> {
                                when (error.response()?.code()) {
                                    401 -> R.string.error_session_expired.toString()
                                    500 -> R.string.error_default.toString()
                                    else -> R.string.error_no_connection.toString()
                                }
                            }

                            else -> R.string.error_default.toString()
                        }
                        // Non-HTTP throwables reach this line with the default error text.
                        LiveDataUtils.setError(result, errorMessage)
                    }))
        return result
    }
}
