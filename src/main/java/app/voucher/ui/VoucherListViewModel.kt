/*
 * Gives voucher screens the transaction repository, while the AuthViewModel base takes the auth
 * repository.
 */
package app.voucher.ui

import app.data.repository.AuthFacade
import app.data.repository.TransactionFacade
import app.ui.base.AuthViewModel

class VoucherListViewModel(val transactionRepository: TransactionFacade, authRepository: AuthFacade)
    : AuthViewModel(authRepository)
