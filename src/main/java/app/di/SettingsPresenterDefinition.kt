/*
 * Creates a HistoryCustomerViewModel, passing it the customer repository and auth repository that
 * Koin resolves from the current scope by type.
 */
package app.di

import app.customer.history.HistoryCustomerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SettingsPresenterDefinition : Function2<Scope, DefinitionParameters, HistoryCustomerViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = HistoryCustomerViewModel(
            customerRepository = scope.get(),
            authRepository = scope.get()
    )
}
