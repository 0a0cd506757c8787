/*
 * Subscribe-time hook for loan calls: accept ignores the Disposable and marks the owner LiveData
 * as loading with null data, ahead of any success or error.
 */
package app.payment.callbacks

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Loading Start Consumer
 */
class LoanLoadingStartConsumer(private val owner: MutableLiveData<*>) :
    Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        LiveDataUtils.setLoading(owner, null)
    }
}
