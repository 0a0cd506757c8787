/*
 * ViewModel that exposes the purchase order repository as a public Java field and hands the auth
 * repository to AuthViewModel.
 */
package app.payment.callbacks

import app.data.repository.AuthFacade
import app.data.repository.PurchaseOrderFacade
import app.ui.base.AuthViewModel

class PurchaseViewModel(
    @JvmField val purchaseOrderRepository: PurchaseOrderFacade,
    authRepository: AuthFacade
) : AuthViewModel(authRepository)
