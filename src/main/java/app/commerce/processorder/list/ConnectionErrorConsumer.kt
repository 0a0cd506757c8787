/*
 * Maps an RxJava error from a transaction detail request to an error message and pushes it into
 * the detail LiveData through showError.
 */
package app.commerce.processorder.list

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.util.livedata.showError
import com.wellanix.android.R
import com.wellanix.android.data.commerce.CommerceTransactionItem
import io.reactivex.functions.Consumer
import java.net.HttpURLConnection.HTTP_INTERNAL_ERROR
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import retrofit2.HttpException

class ConnectionErrorConsumer<T>(
    private val liveData: MutableLiveData<DataWrapper<List<CommerceTransactionItem>>>
) : Consumer<Throwable> {
    /**
     * Each message is an Int resource id converted with toString(), so the LiveData receives the
     * id's digits. A 401 maps to the session-expired id, and a 500 or any non-HTTP throwable maps
     * to the default id. Every other HTTP code, including a missing response, maps to the
     * no-connection id.
     */
    override fun accept(throwable: Throwable) {
        val errorMessage =
            when (throwable) {
                is HttpException ->
                    when (throwable.response()?.code()) {
                        HTTP_UNAUTHORIZED ->
                            R.string.error_session_expired.toString()

                        HTTP_INTERNAL_ERROR ->
                            R.string.error_default.toString()

                        else ->
                            R.string.error_no_connection.toString()
                    }

                else ->
                    R.string.error_default.toString()
            }

        liveData.showError(errorMessage)
    }
}
