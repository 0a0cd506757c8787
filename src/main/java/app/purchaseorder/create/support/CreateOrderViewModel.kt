/*
 * Holds the purchase order repository for the create screen and passes the auth repository on to
 * AuthViewModel.
 */
package app.purchaseorder.create.support

import app.data.repository.AuthFacade
import app.data.repository.PurchaseOrderFacade
import app.ui.base.AuthViewModel

class CreateOrderViewModel(
        authRepository: AuthFacade,
        val purchaseOrderRepository: PurchaseOrderFacade
) : AuthViewModel(authRepository)
