/*
 * Turns a category response into LiveData state: success carrying the category list, or an error
 * carrying a status or message string.
 */
package app.transaction

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.transaction.CategoryResponse
import io.reactivex.functions.Consumer

class CategoryConsumer<T>(val liveData: MutableLiveData<T>) : Consumer<CategoryResponse?> {

    override fun accept(response: CategoryResponse?) {

        // A null response throws NullPointerException at the !!; success with a null or empty list
        // falls to the error branch.
        if (response!!.success && response.categoryList?.isNotEmpty() == true) {
            LiveDataUtils.setSuccess(liveData, response.categoryList)
        } else {
            // Status "003" is forwarded as the error itself
            val message: String? = response.status
            // If the message is null too, the error text is the string form of the
            // R.string.error_default id.
            LiveDataUtils.setError(liveData, if (message.equals("003")) message else response.message
                    ?: R.string.error_default.toString())
        }

    }

}
