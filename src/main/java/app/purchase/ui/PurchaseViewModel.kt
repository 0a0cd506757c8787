/*
 * Passes the AuthFacade up to AuthViewModel and exposes the TransactionFacade as
 * transactionRepository; the class body is empty.
 */
package app.purchase.ui

import app.data.repository.AuthFacade
import app.data.repository.TransactionFacade
import app.ui.base.AuthViewModel

class PurchaseViewModel(
        authRepository: AuthFacade,
        val transactionRepository: TransactionFacade
) : AuthViewModel(authRepository) {


}
