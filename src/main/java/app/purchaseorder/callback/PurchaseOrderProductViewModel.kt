/*
 * View model for the order product screen; initProducts removes all stored OrderProduct records by
 * calling RealmSupport.deleteAll for that class, and authRepository goes to AuthViewModel.
 */
package app.purchaseorder.callback

import app.data.repository.AuthFacade
import app.data.repository.PurchaseOrderFacade
import app.data.repository.TransactionFacade
import d.f.a.b.e.o.p as RealmSupport
import app.ui.base.AuthViewModel
import com.wellanix.android.data.purchaseorder.OrderProduct

class PurchaseOrderProductViewModel(
    val purchaseOrderRepository: PurchaseOrderFacade,
    authRepository: AuthFacade,
    transactionRepository: TransactionFacade
): AuthViewModel(authRepository) {

    fun initProducts() {
        RealmSupport.deleteAll(OrderProduct::class.java)
    }

}
