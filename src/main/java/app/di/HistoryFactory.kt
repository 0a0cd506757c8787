/*
 * Builds the SearchProductViewModel definition from a TransactionFacade and an AuthFacade, both
 * resolved from the calling scope; definition parameters are ignored.
 */
package app.di

import app.data.repository.AuthFacade
import app.data.repository.TransactionFacade
import app.transaction.product.SearchProductViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal fun BalanceSearchProductViewModelConfiguration(): (Scope, DefinitionParameters) -> SearchProductViewModel = { scope, _ ->
    SearchProductViewModel(scope.get(TransactionFacade::class, null, null), scope.get(AuthFacade::class, null, null))
}
