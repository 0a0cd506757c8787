/*
 * Success consumer for the agent lookup call. It turns a BaseResponse into a success state, an
 * agent-not-found error or a server error on the shared LiveData. The CustomerViewModel passed in
 * is kept as a field.
 */
package app.mart.pos.callback

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import d.f.a.b.e.o.p as RealmSupport
import com.wellanix.android.R
import com.wellanix.android.config.network.response.BaseResponse
import com.wellanix.android.data.mart.pos.MartCustomer
import io.reactivex.functions.Consumer

class AgentCustomerHandler<T>(private val viewModel: CustomerViewModel, private val liveData: MutableLiveData<DataWrapper<T>>) : Consumer<BaseResponse<T>> {
    override fun accept(t: BaseResponse<T>?) {
        // The response is asserted non-null, so a null emission throws here.
        if (t!!.isSuccess && t.rows != null ) {
            RealmSupport.deleteAll(MartCustomer::class.java)
            // The unchecked cast assumes rows holds one MartCustomer even though T is generic; any
            // other payload throws ClassCastException.
            val customer = t.rows as MartCustomer
            RealmSupport.deleteObject(customer)
            LiveDataUtils.setSuccess(liveData, t.rows)
        } else if(t.isSuccess){
            LiveDataUtils.setError(liveData, R.string.error_agent_not_found.toString())
        }else {
            val status = t.status
            val errorMsg = t.message ?: R.string.error_default.toString()
            // When the status equals "003", the status string itself becomes the error text.
            // Otherwise the server message is used, or the default string if it is null.
            LiveDataUtils.setError(liveData, if(status == "003") status else errorMsg)
        }
    }
}
