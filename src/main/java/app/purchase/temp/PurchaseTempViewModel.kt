package app.purchase.temp

import app.data.repository.AuthFacade
import app.data.repository.PurchaseOrderFacade
import app.ui.base.AuthViewModel

/**
 * authRepository is handed to AuthViewModel; purchaseOrderRepository is kept as a private
 * property and reached by the screen and its helpers as repository.
 */
class PurchaseTempViewModel(
    authRepository: AuthFacade,
    private val purchaseOrderRepository: PurchaseOrderFacade

) : AuthViewModel(authRepository) {
    val repository get() = purchaseOrderRepository
}
