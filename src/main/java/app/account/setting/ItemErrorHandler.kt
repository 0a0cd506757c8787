/*
 * Error consumer for RxJava chains that feed a List<Item> LiveData. It applies the same mapping as
 * the inline handlers: 401 gives session expired, 500 and non-HTTP errors give the default, and
 * other HTTP codes give no connection.
 */
package app.account.setting

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils.setError
import com.wellanix.android.R
import com.wellanix.android.data.Item
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class ItemErrorHandler(
  private val liveData: MutableLiveData<DataWrapper<List<Item>>>
) : Consumer<Throwable>
{
  override fun accept(error: Throwable) {
    val message = if (error is HttpException) {
      when(error.response()?.code()) {
        401 -> R.string.error_session_expired.toString()
        500 -> R.string.error_default.toString()
        else -> R.string.error_no_connection.toString()
      }
    } else {
      R.string.error_default.toString()
    }
    setError(liveData, message)
  }
}
