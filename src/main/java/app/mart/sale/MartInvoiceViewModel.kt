/*
 * Fetches one invoice by code for the sale screen and exposes its progress as LiveData. Each call
 * builds its own result, whose loading, success and error states come from the three invoice
 * consumers.
 */
package app.mart.sale

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.repository.AuthFacade
import app.data.repository.MartCustomerFacade
import app.ui.base.AuthViewModel
import com.wellanix.android.data.mart.pos.MartInvoice
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MartInvoiceViewModel(
        authRepository: AuthFacade,
        val martRepository: MartCustomerFacade
) : AuthViewModel(authRepository) {

    // The sale screen reaches the facade under this name too.
    val repository get() = martRepository

    /**
     * Every call creates a new LiveData, so observers must attach to the value each call returns.
     */
    fun fetchInvoice(code: String): LiveData<DataWrapper<MartInvoice>> {
        val result: MutableLiveData<DataWrapper<MartInvoice>> = MutableLiveData()

        // The token comes from preferences, with an empty string when it is missing. The mode
        // argument is always "edit". The network work runs on the io scheduler, and the results
        // are delivered on the main thread. The subscription is kept in the inherited disposables
        // collection.
        disposables.add(martRepository.martService
            .loadInvoice(martRepository.preferences.getString("USER_ACCESS_TOKEN") ?: "", code, "edit")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(InvoiceLoadingConsumer(result))
            .subscribe(
                InvoiceResponseConsumer(result),
                InvoiceErrorConsumer(result)
            )
        )

        // This returns at once; the loading state is set on subscribe, and the final state arrives
        // later on the main thread.
        return result
    }
}
