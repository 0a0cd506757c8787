/*
 * Creates an UnpaidTransactionViewModel for Koin; its auth and commerce repositories come from the
 * scope, which throws if either one has no definition.
 */
package app.di

import app.commerce.pending.payment.UnpaidTransactionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ExchangePresenterDefinition  : Function2<Scope, DefinitionParameters, UnpaidTransactionViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = UnpaidTransactionViewModel(
            authRepository = scope.get(),
            commerceRepository = scope.get()
    )
}
