/*
 * Maps a customer lookup response onto the LiveData and, when the response succeeds with a
 * non-empty list, updates the local store before publishing the list. There are three outcomes:
 * success with customers, success with none (agent not found), or failure with a server or default
 * message.
 */
package app.transaction

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import d.f.a.b.e.o.p as RealmSupport
import com.wellanix.android.R
import com.wellanix.android.config.network.response.transaction.CustomerResponse
import com.wellanix.android.data.transaction.Customer
import io.reactivex.functions.Consumer

class CustomerResultConsumer(private val viewModel: TransactionViewModel, private val liveData: MutableLiveData<DataWrapper<List<Customer>>>) : Consumer<CustomerResponse> {
    override fun accept(t: CustomerResponse) {
        if (t.success && !t.customerList.isNullOrEmpty()) {
            // keep only the first returned customer stored locally
            RealmSupport.deleteAll(Customer::class.java)
            RealmSupport.deleteObject(t.customerList!![0])
            LiveDataUtils.setSuccess(liveData, t.customerList!!)
        } else if (t.success && t.customerList.isNullOrEmpty())
            LiveDataUtils.setError(liveData, R.string.error_agent_not_found.toString())
        else LiveDataUtils.setError(liveData, if (t.status != "003") t.message ?: R.string.error_default.toString() else t.status)
    }

}
