/*
 * Extends AuthViewModel with the auth facade and exposes the transaction facade that sale screens
 * call.
 */
package app.sale.ui

import app.data.repository.AuthFacade
import app.data.repository.TransactionFacade
import app.ui.base.AuthViewModel

class SaleViewModel(authRepository: AuthFacade, val transactionRepository: TransactionFacade) : AuthViewModel(authRepository)
