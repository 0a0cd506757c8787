package app.entry.result

import app.data.repository.AuthFacade
import app.data.repository.CustomerFacade
import app.ui.base.AuthViewModel

/**
 * Keeps the customer repository for the entry result screen; the auth repository goes to
 * AuthViewModel.
 */
class EntryResultViewModel(val repository: CustomerFacade, authRepository: AuthFacade) : AuthViewModel(authRepository)
