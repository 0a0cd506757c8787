/*
 * Posts a successful save response as the LiveData value and a failure's non-empty reason as an
 * error; a failure without a reason posts nothing, leaving the state unchanged.
 */
package app.customer.entry2

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.config.network.response.customer.SaveCustomerResponse
import io.reactivex.functions.Consumer

class SaveCustomerResponseConsumer<T>(val liveData: MutableLiveData<T>) : Consumer<SaveCustomerResponse> {
    override fun accept(response: SaveCustomerResponse) {
        if (response.success) {
            LiveDataUtils.postValue(liveData, response)
        } else if (!response.errors?.reason.isNullOrEmpty()) {
            LiveDataUtils.postError(liveData, response.errors?.reason)
        }
    }
}
