/*
 * Turns a DetailPurchaseResponse into a LiveData update. A successful response with a non-empty
 * purchaseDetail is posted as results; any other response is posted as a message through
 * LiveDataUtils.
 */
package app.purchase.ui

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.purchase.DetailPurchaseResponse
import io.reactivex.functions.Consumer

class DetailPurchaseResponseConsumer<T>(private val liveData: MutableLiveData<Any?>) : Consumer<DetailPurchaseResponse> {
    override fun accept(t: DetailPurchaseResponse) {
        val response = t
        if (response.success && !response.purchaseDetail.isNullOrEmpty()) {
            // 从实体类获取结果并更新LiveData
            LiveDataUtils.postResults(liveData, response.purchaseDetail)
            return
        }
        if (response.success && !response.purchaseDetail.isNullOrEmpty()) {
            // 从消息提示获取结果并更新LiveData
            LiveDataUtils.postMessage(liveData, response.message)
            return
        }
        val code = response.status
        val message = response.message
        // 状态码为 "003" 时直接显示状态码
        val displayText = if (code == "003") code else message ?: R.string.error_default.toString()
        LiveDataUtils.postMessage(liveData, displayText)
    }
}
