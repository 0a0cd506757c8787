/*
 * Maps a card id validation response to LiveData state. On success it posts true when the card
 * list is null or empty, and false when the list has entries. On failure, a non-empty error reason
 * is posted as an error.
 */
package app.customer.entry2

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.customer.ValidateCardIdResponse
import io.reactivex.functions.Consumer

class ValidateCardIdConsumer<T>(val liveData: MutableLiveData<T>) : Consumer<ValidateCardIdResponse> {
    override fun accept(response: ValidateCardIdResponse) {
        if (response.success && response.cardList.isNullOrEmpty()) {
            LiveDataUtils.postValue(liveData, true)
        } else if (response.success && !response.cardList.isNullOrEmpty()) {
            LiveDataUtils.postValue(liveData, false)
        } else if (!response.success && !response.errors?.reason.isNullOrEmpty()) {
            LiveDataUtils.postError(liveData, response.errors?.reason)
        } else {
            // Reached only on failure without a reason. Status "003" is posted as the message
            // itself; any other status posts the message, or the default error id if the message
            // is null.
            val status = response.status
            var message = response.message
            if (status != "003") {
                message = message ?: R.string.error_default.toString()
            } else message = status
            LiveDataUtils.postError(liveData, message)
        }
    }

}
