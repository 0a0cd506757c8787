/*
 * Supports the product search screen by loading the stored customer, fetching stock for a product
 * and checking the user's password. Each network call subscribes on the io scheduler, is observed
 * on the main thread and is added to disposables. Each call reports its outcome as a DataWrapper
 * on a new LiveData returned to the caller, so every call gets its own stream. Failures become
 * string resource ids chosen by HTTP status, in the same way as the error consumers in this
 * package.
 */
package app.transaction.product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import app.data.repository.AuthFacade
import app.data.repository.TransactionFacade
import d.f.a.b.e.o.p as RealmSupport
import app.ui.base.AuthViewModel
import com.wellanix.android.R
import com.wellanix.android.data.transaction.Customer
import com.wellanix.android.data.transaction.ProductStock
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class SearchProductViewModel(
    private val transactionRepository: TransactionFacade,
    override val authRepository: AuthFacade
) : AuthViewModel(authRepository) {

    val repository get() = transactionRepository

    /**
     * Holds the customer last read by loadCustomer and stays null until that call.
     */
    var customer: Customer? = null

    fun loadCustomer(): LiveData<Customer> {
        val customerLiveData = MutableLiveData<Customer>()
        // Reads the first Customer through RealmSupport on the calling thread; the !! below throws
        // when none is returned, so a stored customer is a precondition.
        customer = RealmSupport.queryFirst(Customer::class.java)
        // The value is set directly rather than posted, so this must run on the main thread, and
        // observers attached later still receive the customer.
        customerLiveData.value = customer!!
        return customerLiveData
    }

    fun loadProductStock(productCode: String, category: String, customerId: String): LiveData<DataWrapper<List<ProductStock>>> {
        val productStockLiveData = MutableLiveData<DataWrapper<List<ProductStock>>>()
        // A missing token is sent as an empty string instead of stopping the request.
        val accessToken = transactionRepository.preferenceManager.getString("USER_ACCESS_TOKEN") ?: ""
        disposables.add(
            transactionRepository.transactionService.getProductStock(accessToken, productCode, category, customerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when {
                        // Only a successful reply whose first stock entry has a non-empty pc
                        // counts as success; the other branches follow ProductResponseConsumer.
                        it.success && !it.productStockList.isNullOrEmpty() && it.productStockList!![0].pc.isNotEmpty() -> {
                            LiveDataUtils.postSuccess(productStockLiveData, it.productStockList)
                        }
                        it.success && !it.productStockList.isNullOrEmpty()  -> {
                            LiveDataUtils.postError(productStockLiveData, it.message)
                        }
                        else -> {
                            // Status "003" posts the status itself; any other status posts the
                            // message, or the default resource when the message is null.
                            val error = if (it.status != "003") it.message ?: R.string.error_default.toString()
                            else it.status
                            LiveDataUtils.postError(productStockLiveData, error)
                        }
                    }
                }, {
                    // A 401 gives session expired, a 500 or any error that isn't an HttpException
                    // gives default, and every other HTTP code gives no connection.
                    val message = if (it is HttpException) when (it.response()?.raw()?.code) {
                        401  -> R.string.error_session_expired
                        500  -> R.string.error_default
                        else -> R.string.error_no_connection
                    } else R.string.error_default
                    LiveDataUtils.postError(productStockLiveData, message.toString())
                })
        )
        return productStockLiveData
    }

    /**
     * Checks a password on the server. The returned LiveData goes to loading on subscribe, then to
     * success or error.
     */
    fun verifyPassword(password: String): LiveData<DataWrapper<String>> {
        val passwordLiveData = MutableLiveData<DataWrapper<String>>()
        disposables.add(
            transactionRepository.checkPassword(password).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { LiveDataUtils.postProgress(passwordLiveData, null) }
                .subscribe({
                    // On success, the possibly null error message field is posted as the data; a
                    // null reply or a failed check posts that same field as the error.
                    if (it != null && it.success) {
                        LiveDataUtils.postSuccess(passwordLiveData, it.error?.message)
                    } else LiveDataUtils.postError(passwordLiveData, it?.error?.message)
                }, {
                    val message = if (it is HttpException) when (it.response()?.raw()?.code) {
                        401  -> R.string.error_session_expired
                        500  -> R.string.error_default
                        else -> R.string.error_no_connection
                    } else R.string.error_default
                    LiveDataUtils.postError(passwordLiveData, message.toString())
                })
        )
        return passwordLiveData
    }
}
