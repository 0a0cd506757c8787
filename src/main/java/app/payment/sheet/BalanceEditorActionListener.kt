/*
 * When the password field's keyboard Done action fires, hides the password error and requests the
 * e-wallet balance through the sheet's view model repository. The request runs on an IO thread and
 * its results arrive on the main thread. The consumers turn the loading, success and error
 * outcomes into DataWrapper values in a new LiveData. EwalletBalanceObserver, bound to the sheet's
 * lifecycle, renders them.
 */
package app.payment.sheet

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.payment.callbacks.EwalletBalanceConsumer
import app.payment.callbacks.ErrorMessageConsumer
import app.payment.callbacks.LoadingStartConsumer
import com.wellanix.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BalanceEditorActionListener(private val sheet: CheckBalanceSheet) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            sheet.requireView().findViewById<AppCompatTextView>(R.id.tvPasswordError).visibility = View.GONE
            val viewModel = sheet.viewModel
            // A new LiveData and observer are made on each Done press, so every press adds its own
            // subscription to the view model's disposables.
            val liveData = MutableLiveData<DataWrapper<*>>()
            val repository = viewModel.purchaseOrderRepository
            // Requests are sent with an empty token when none is stored
            val token = repository.preferences.getString("USER_ACCESS_TOKEN") ?: ""
            viewModel.disposables.add(repository.api.getBalance(token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(LoadingStartConsumer(liveData))
                    .subscribe(EwalletBalanceConsumer(liveData), ErrorMessageConsumer(liveData)))
            liveData.observe(sheet, EwalletBalanceObserver(sheet))
        }

        // Returning false leaves the action unconsumed, so the editor's default Done handling
        // still runs.
        return false
    }
}
