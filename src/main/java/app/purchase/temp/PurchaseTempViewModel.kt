package app.purchase.temp

import app.data.repository.AuthFacade
import app.data.repository.PurchaseOrderFacade
import app.ui.base.AuthViewModel

/**
 * authRepository is handed to AuthViewModel; purchaseOrderRepository is kept as a private
 * property.
 */
class PurchaseTempViewModel(
    authRepository: AuthFacade,
    private val purchaseOrderRepository: PurchaseOrderFacade

) : AuthViewModel(authRepository) {

}
