/*
 * Success consumer for ItemResponse. A successful response with a non-empty list becomes success.
 * Otherwise the error value is status "003" itself, else the message, else the default-error
 * resource id as a string.
 */
package app.account.setting

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils.setError
import app.data.net.LiveDataUtils.setSuccess
import com.wellanix.android.R
import com.wellanix.android.config.network.response.ItemResponse
import com.wellanix.android.data.Item
import io.reactivex.functions.Consumer

class ItemSuccessHandler(
  private val liveData: MutableLiveData<DataWrapper<List<Item>>>
) : Consumer<ItemResponse>
{
  override fun accept(response: ItemResponse) {
    if(response.success && response.list.isNotEmpty())
      setSuccess(liveData, response.list)
    else {
      val code = response.status
      setError(liveData, if (code == "003") code else response.message ?: R.string.error_default.toString())
    }
  }
}
