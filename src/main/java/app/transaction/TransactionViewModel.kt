/*
 * Exposes transaction operations as LiveData for the UI. Each request method builds a fresh
 * MutableLiveData, reads the stored access token, and subscribes a repository call on the IO
 * scheduler, with results observed on the main thread. The private nested consumers turn each
 * emission into a loading, success or error state through LiveDataUtils. Each network request has
 * its own loading, result and error consumers, except agent search, which has no loading step.
 * Every subscription is added to disposables, and getCustomer is the only method that reads local
 * storage rather than the network.
 */
package app.transaction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import app.data.repository.AuthFacade
import app.data.repository.TransactionFacade
import d.f.a.b.e.o.p as RealmSupport
import app.ui.base.AuthViewModel
import com.wellanix.android.R
import com.wellanix.android.config.network.response.agent.AgentResponse
import com.wellanix.android.config.network.response.transaction.DetailTransactionResponse
import com.wellanix.android.config.network.response.transaction.OTPResponse
import com.wellanix.android.data.transaction.Agent
import com.wellanix.android.data.transaction.Customer
import com.wellanix.android.data.transaction.Otp
import com.wellanix.android.data.transaction.Transaction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import java.util.HashMap

class TransactionViewModel(
    authRepository: AuthFacade,
    val transactionRepository: TransactionFacade
) : AuthViewModel(authRepository) {

    val repository get() = transactionRepository

    /**
     * Snapshot read: the first stored Customer is placed in a new LiveData once, so later store
     * changes are not pushed to observers of this instance.
     */
    fun getCustomer(): LiveData<Customer> {
        return MutableLiveData<Customer>().apply {
            value = RealmSupport.queryFirst(Customer::class.java)
        }
    }

    fun getTransactionDetail(invoiceNumber: String): LiveData<DataWrapper<Transaction>> {
        val liveData = MutableLiveData<DataWrapper<Transaction>>()
        // A missing token becomes an empty string, so the request is still sent rather than
        // failing here.
        val accessToken = transactionRepository.preferenceManager.getString("USER_ACCESS_TOKEN") ?: ""

        // doOnSubscribe runs before the request is made, so observers see loading first, then a
        // success or an error from the consumers below.
        disposables.add(transactionRepository.transactionService.getInvoiceDetail(accessToken, invoiceNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(InvoiceLoadingConsumer(liveData))
            .subscribe(InvoiceDetailConsumer(liveData), InvoiceErrorConsumer(liveData))
        )

        // Returned immediately; values arrive asynchronously on the main thread.
        return liveData
    }

    /**
     * Builds the query map for getNotes: p is "n" when nominal is empty and "e" otherwise; otp, a
     * and m are added only when present; t and c are always sent. Example: nominal "", otp "",
     * amount 5000 gives {p=n, a=5000, t, c}; nominal "10", otp "123", amount null gives {p=e,
     * otp=123, m=10, t, c}.
     */
    fun requestOtp(nominal: String, otp: String, amount: Long?, token: String, customerId: String): LiveData<DataWrapper<Otp>> {
        val liveData = MutableLiveData<DataWrapper<Otp>>()

        val param = HashMap<String, String>()
        param["p"] = if (nominal.isEmpty()) "n" else "e"
        if (otp.isNotEmpty()) param["otp"] = otp
        // A null amount leaves the key out entirely rather than sending an empty value.
        if (amount != null) param["a"] = amount.toString()
        if (nominal.isNotEmpty()) param["m"] = nominal
        param["t"] = token
        param["c"] = customerId

        val accessToken = transactionRepository.preferenceManager.getString("USER_ACCESS_TOKEN") ?: ""

        // Loading, result and error are all written to the same liveData, so an observer sees
        // loading followed by the OTP or an error message.
        disposables.add(transactionRepository.transactionService.getNotes(accessToken, param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(OtpLoadingConsumer(liveData))
            .subscribe(OtpResultConsumer(liveData), OtpErrorConsumer(liveData))
        )

        return liveData
    }

    /**
     * Uses the same parameter rules as requestOtp, but the map goes to getHnicashNotes and the
     * channel consumers handle the responses; keep both builders in step if the keys change.
     */
    fun requestOtpByChannel(nominal: String, otp: String, amount: Long?, token: String, customerId: String): LiveData<DataWrapper<Otp>> {
        val liveData = MutableLiveData<DataWrapper<Otp>>()

        val param = HashMap<String, String>()
        param["p"] = if (nominal.isEmpty()) "n" else "e"
        if (otp.isNotEmpty()) param["otp"] = otp
        if (amount != null) param["a"] = amount.toString()
        if (nominal.isNotEmpty()) param["m"] = nominal
        param["t"] = token
        param["c"] = customerId

        val accessToken = transactionRepository.preferenceManager.getString("USER_ACCESS_TOKEN") ?: ""

        disposables.add(transactionRepository.transactionService.getHnicashNotes(accessToken, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(OtpChannelLoadingConsumer(liveData))
                .subscribe(OtpChannelResultConsumer(liveData), OtpChannelErrorConsumer(liveData))
        )

        return liveData
    }

    /**
     * There is no doOnSubscribe step here, so the LiveData never holds a loading state and its
     * first value is the search result or the error.
     */
    fun searchAgents(search: String): LiveData<DataWrapper<List<Agent>>> {
        val liveData = MutableLiveData<DataWrapper<List<Agent>>>()

        val accessToken = transactionRepository.preferenceManager.getString("USER_ACCESS_TOKEN") ?: ""

        // The search text is passed unchanged, so an empty string is sent as it is.
        disposables.add(transactionRepository.transactionService.getCustomerAgent(accessToken, search)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AgentSearchConsumer(liveData), AgentSearchErrorConsumer(liveData))
        )

        return liveData
    }

    /**
     * Sets loading with null data when the invoice request is subscribed.
     */
    private class InvoiceLoadingConsumer(private val liveData: MutableLiveData<DataWrapper<Transaction>>) : Consumer<Disposable> {
        override fun accept(it: Disposable) {
            LiveDataUtils.setLoading(liveData, null)
        }
    }

    /**
     * Success needs both the success flag and non-null rows. The error text comes from results
     * rather than a message field, falls back to the default, and is the status itself when that
     * is "003".
     */
    private class InvoiceDetailConsumer(private val liveData: MutableLiveData<DataWrapper<Transaction>>) : Consumer<DetailTransactionResponse> {
        override fun accept(it: DetailTransactionResponse) {
            if (it.success && it.rows != null)
                LiveDataUtils.setSuccess(liveData, it.rows!!)
            else LiveDataUtils.setError(liveData,  if (it.status != "003") it.results ?: R.string.error_default.toString() else it.status)
        }
    }

    /**
     * Uses the same HTTP mapping as the other error consumers: 401 gives session expired, 500 the
     * default, other codes or a missing response no connection, and non-HTTP failures the default.
     */
    private class InvoiceErrorConsumer(private val liveData: MutableLiveData<DataWrapper<Transaction>>) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            val message = if (it is HttpException) {
                when(it.response()?.raw()?.code) {
                    401 -> R.string.error_session_expired.toString()
                    500 -> R.string.error_default.toString()
                    else -> R.string.error_no_connection.toString()
                }
            } else R.string.error_default.toString()

            LiveDataUtils.setError(liveData, message)
        }
    }

    /**
     * Marks the OTP LiveData as loading on subscribe.
     */
    private class OtpLoadingConsumer(private val liveData: MutableLiveData<DataWrapper<Otp>>) : Consumer<Disposable> {
        override fun accept(it: Disposable) {
            LiveDataUtils.setLoading(liveData, null)
        }
    }

    /**
     * On failure the message is read from the nested otp object, so a null otp also falls back to
     * the default text, unless the status is "003".
     */
    private class OtpResultConsumer(private val liveData: MutableLiveData<DataWrapper<Otp>>) : Consumer<OTPResponse> {
        override fun accept(it: OTPResponse) {
            if (it.success && it.otp != null) {
                LiveDataUtils.setSuccess(liveData, it.otp!!)
            } else LiveDataUtils.setError(liveData, if (it.status != "003") it.otp?.message ?: R.string.error_default.toString() else it.status)
        }
    }

    /**
     * Translates transport failures of getNotes into error states with the shared status-code
     * mapping.
     */
    private class OtpErrorConsumer(private val liveData: MutableLiveData<DataWrapper<Otp>>) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            val message = if (it is HttpException) {
                when(it.response()?.raw()?.code) {
                    401 -> R.string.error_session_expired.toString()
                    500 -> R.string.error_default.toString()
                    else -> R.string.error_no_connection.toString()
                }
            } else R.string.error_default.toString()

            LiveDataUtils.setError(liveData, message )
        }
    }

    /**
     * Loading hook for the channel OTP request.
     */
    private class OtpChannelLoadingConsumer(private val liveData: MutableLiveData<DataWrapper<Otp>>) : Consumer<Disposable> {
        override fun accept(it: Disposable) {
            LiveDataUtils.setLoading(liveData, null)
        }
    }

    /**
     * Same rules as OtpResultConsumer, kept as a separate class for the channel request.
     */
    private class OtpChannelResultConsumer(private val liveData: MutableLiveData<DataWrapper<Otp>>) : Consumer<OTPResponse> {
        override fun accept(it: OTPResponse) {
            if (it.success && it.otp != null) {
                LiveDataUtils.setSuccess(liveData, it.otp!!)
            } else LiveDataUtils.setError(liveData, if (it.status != "003") it.otp?.message ?: R.string.error_default.toString() else it.status)
        }
    }

    /**
     * Error mapping for getHnicashNotes failures, identical to OtpErrorConsumer.
     */
    private class OtpChannelErrorConsumer(private val liveData: MutableLiveData<DataWrapper<Otp>>) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            val message = if (it is HttpException) {
                when(it.response()?.raw()?.code) {
                    401 -> R.string.error_session_expired.toString()
                    500 -> R.string.error_default.toString()
                    else -> R.string.error_no_connection.toString()
                }
            } else R.string.error_default.toString()

            LiveDataUtils.setError(liveData, message )
        }
    }

    /**
     * An empty agent list counts as a failure and produces an error, not an empty success list.
     */
    private class AgentSearchConsumer(private val liveData: MutableLiveData<DataWrapper<List<Agent>>>) : Consumer<AgentResponse> {
        override fun accept(it: AgentResponse) {
            if (it.success && !it.agentList.isNullOrEmpty()) {
                LiveDataUtils.setSuccess(liveData, it.agentList!!)
            } else LiveDataUtils.setError(liveData, if (it.status != "003") it.message ?: R.string.error_default.toString() else it.status)
        }
    }

    /**
     * Maps search failures; a response without a code falls into the no-connection branch, because
     * a when on null matches only else.
     */
    private class AgentSearchErrorConsumer(private val liveData: MutableLiveData<DataWrapper<List<Agent>>>) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            val message = if (it is HttpException) {
                when(it.response()?.raw()?.code) {
                    401 -> R.string.error_session_expired.toString()
                    500 -> R.string.error_default.toString()
                    else -> R.string.error_no_connection.toString()
                }
            } else R.string.error_default.toString()

            LiveDataUtils.setError(liveData, message)
        }
    }
}
