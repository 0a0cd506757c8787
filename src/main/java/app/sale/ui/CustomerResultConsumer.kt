/*
 * Turns a customer lookup response from an RxJava stream into a LiveData update. A successful
 * response with customers calls RealmSupport and posts the first customer. A successful but empty
 * response posts an agent-not-found error. Any other response posts an error built from its status
 * and message.
 */
package app.sale.ui

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.postCustomer
import app.data.net.postError
import d.f.a.b.e.o.p as RealmSupport
import com.wellanix.android.R
import com.wellanix.android.config.network.response.transaction.CustomerResponse
import com.wellanix.android.data.transaction.Customer
import io.reactivex.functions.Consumer

class CustomerResultConsumer<T>(private val repository: SaleViewModel, private val liveData: MutableLiveData<DataWrapper<*>>): Consumer<T> {

    override fun accept(customerResponse: T) {
        // The generic T is not checked, so this cast throws ClassCastException if any other type
        // arrives.
        customerResponse as CustomerResponse
        if (customerResponse.success && !customerResponse.customerList.isNullOrEmpty()) {
            RealmSupport.deleteAll(Customer::class.java)

            repository.transactionRepository.run {
                RealmSupport.deleteObject(customerResponse.customerList!!.first())
            }

            postCustomer(liveData, customerResponse.customerList!!.first())
        } else if (customerResponse.success && customerResponse.customerList.isNullOrEmpty())
            postError(liveData, R.string.error_agent_not_found.toString())
        else {
             // For status "003" the status code itself is posted as the message. Otherwise the
             // server message is used, or the default error when that message is null.
             val errorMessage = when (customerResponse.status) {
                "003" -> customerResponse.status
                else -> customerResponse.message ?: R.string.error_default.toString()
            }
            postError(liveData, errorMessage)
        }
    }
}
