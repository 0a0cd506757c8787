/*
 * Receives a balance response from an RxJava stream and pushes it into the given LiveData: on
 * success the balance goes through LiveDataUtils.showBalance, otherwise the response message goes
 * through showError.
 */
package app.mart.balance

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData
import com.wellanix.android.R
import com.wellanix.android.config.network.response.martbalance.MartBalanceResponse
import io.reactivex.functions.Consumer

class BalanceResponseConsumer<T>(owner: MutableLiveData<*>) : Consumer<T> {

    private val owner = owner

    override fun accept(t: T) {
        // The cast throws ClassCastException when an emission is not a MartBalanceResponse.
        val response = t as MartBalanceResponse
        if (response.success) {
            val balance = response.balance
            LiveDataUtils.showBalance(owner, balance)
        } else if (!response.success) {
            LiveDataUtils.showError(owner, response.message)
        } else {
            val errorCode = response.status
            LiveDataUtils.showError(owner, if (errorCode != "003")
                (if (response.message != null) response.message
                else R.string.error_default.toString()) else errorCode)
        }
    }
}
