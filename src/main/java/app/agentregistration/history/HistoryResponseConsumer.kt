/*
 * Turns a registration-history response into either a history state or an error state on the given
 * LiveData.
 */
package app.agentregistration.history

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.agent.RegistrationHistoryResponse
import com.wellanix.android.data.agent.RegistrationHistory
import io.reactivex.functions.Consumer

class HistoryResponseConsumer<T>(private val historyLiveData: MutableLiveData<Any>) : Consumer<T> {

    override fun accept(response: T) {
        response as RegistrationHistoryResponse
        // A success with a null or empty list posts a new empty list. On failure, status "003" is
        // posted as the error text itself; otherwise the message is posted, or the default error
        // id if the message is null.
        if (response.success && response.historyList?.isNotEmpty() == true) LiveDataUtils.setHistory(historyLiveData, response.historyList)
        else if (response.success && response.historyList?.isNotEmpty() != true) LiveDataUtils.setHistory(historyLiveData, ArrayList<RegistrationHistory>())
        else LiveDataUtils.setError(historyLiveData, if (response.status == "003") response.status else response.message
                ?: R.string.error_default.toString())
    }

}
