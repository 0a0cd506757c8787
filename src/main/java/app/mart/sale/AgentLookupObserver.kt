/*
 * Handles a customer lookup reply as the success consumer of an Rx subscription, writing the
 * outcome to messageData, which is the only way its result reaches observers. A successful reply
 * with rows goes through RealmSupport and is posted as success, and every other reply is posted as
 * an error text.
 */
package app.mart.sale

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.postError
import app.data.net.postSuccess
import d.f.a.b.e.o.p as RealmSupport
import com.wellanix.android.R
import com.wellanix.android.config.network.response.BaseResponse
import com.wellanix.android.data.mart.pos.MartCustomer
import io.reactivex.functions.Consumer

class AgentLookupObserver(
    private val viewModel: MartInvoiceViewModel,
    private val messageData: MutableLiveData<DataWrapper<*>>
) : Consumer<Any?> {

    override fun accept(t: Any?) {

        // Any payload that is not a BaseResponse makes this cast throw.
        val response = t as BaseResponse<*>

        if (response.success && response.rows != null) {

            // Replace any stored customer with the one just returned
            RealmSupport.deleteAll(MartCustomer::class.java)

            val customer = response.rows as MartCustomer

            RealmSupport.deleteObject(customer)

            messageData.postSuccess(response.rows)

        } else if(response.success) {

            messageData.postError(R.string.error_agent_not_found.toString())

        } else {

            val status = response.status
            val message = response.message

            // Status "003" posts the status code itself. Any other failure posts the server
            // message, or the default error text when that message is null.
            messageData.postError(
                if(status != "003") message ?: R.string.error_default.toString()
                else status
            )

        }

    }

}
