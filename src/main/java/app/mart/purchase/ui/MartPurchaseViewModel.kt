package app.mart.purchase.ui

import app.data.repository.AuthFacade
import app.data.repository.MartCustomerFacade
import app.ui.base.AuthViewModel

/**
 * Passes authRepository to AuthViewModel and keeps martRepository for its own use.
 */
class MartPurchaseViewModel(
    authRepository: AuthFacade,
    private val martRepository: MartCustomerFacade
) : AuthViewModel(authRepository) {
    // The screen and its listeners reach the facade under this name.
    val repository get() = martRepository
}
