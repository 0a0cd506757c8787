/*
 * Holds the customer facade publicly and hands the auth facade to AuthViewModel.
 */
package app.customer.history

import app.data.repository.AuthFacade
import app.data.repository.CustomerFacade
import app.ui.base.AuthViewModel

class HistoryCustomerViewModel(val customerRepository: CustomerFacade , authRepository: AuthFacade) : AuthViewModel(authRepository)
