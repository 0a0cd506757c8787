/*
 * Reacts to a courier being picked in a spinner whose first row is a placeholder. It looks up the
 * chosen courier's value and requests that courier's services for the current transaction's
 * document number. The result goes into a fresh LiveData that SpinnerObserver watches. The request
 * runs on the io scheduler, is delivered on the main thread, and its disposable is kept in the
 * view model's disposables.
 */
package d.a.a.a.b.c.courier

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.MutableLiveData
import app.commerce.transaction.ui.BaseErrorConsumer
import app.commerce.transaction.ui.BaseRequestStartConsumer
import app.commerce.transaction.ui.BaseResponseConsumer
import app.core.util.DataWrapper
import com.wellanix.android.ui.commerce.transaction.courier.TransactionCourierActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourierSelectListener(private val activity: TransactionCourierActivity)
    : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 is the placeholder row of CourierSpinnerAdapter, so picking it sends no
        // request.
        if (position == 0)
            return

        val viewModel = activity.viewModel
        val invoiceNumber = activity.transaction?.documentNumber!!
        // Because of the placeholder row, spinner position p maps to couriers[p - 1]; for example,
        // position 3 reads couriers[2].
        val courierValue = activity.courierAdapter
                ?.let { if (position == 0) null else it.couriers[position - 1] }
                ?.value!!
        // Load the services of the selected courier
        val result = MutableLiveData<DataWrapper<*>>()
        val repository = viewModel.commerceRepository
        val token = repository.preferences.getString("USER_ACCESS_TOKEN")!!
        viewModel.disposables.add(
            repository.api.getCourierServices(token, invoiceNumber, courierValue)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(BaseRequestStartConsumer(result))
                    .subscribe(
                        BaseResponseConsumer(result),
                        BaseErrorConsumer(result)
                    )
        )
        // Each selection creates a new LiveData and a new SpinnerObserver bound to the activity's
        // lifecycle.
        result.observe(
            activity,
            SpinnerObserver(activity)
        )
    }

}
