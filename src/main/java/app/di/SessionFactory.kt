/*
 * Builds the app.sale.ui SaleViewModel definition from a new AuthFacade and a new
 * TransactionFacade, in that order; definition parameters are ignored.
 */
package app.di

import app.data.repository.AuthFacade
import app.data.repository.TransactionFacade
import app.sale.ui.SaleViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal fun balanceSaleViewModelConfiguration(): (Scope, DefinitionParameters) -> SaleViewModel = { scope, _ ->
    SaleViewModel(scope.get(AuthFacade::class, null, null), scope.get(TransactionFacade::class, null, null))
}
