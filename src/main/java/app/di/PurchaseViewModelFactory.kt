/*
 * Koin definition that builds app.purchase.ui.PurchaseViewModel. It resolves AuthFacade and then
 * TransactionFacade from the scope, each with no qualifier and no parameters, and passes them in
 * constructor order.
 */
package app.di

import app.data.repository.AuthFacade
import app.data.repository.TransactionFacade
import app.purchase.ui.PurchaseViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PurchaseViewModelFactory : Function2<Scope, DefinitionParameters, PurchaseViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PurchaseViewModel {
        return PurchaseViewModel(scope.get(AuthFacade::class, null, null), scope.get(TransactionFacade::class, null, null))
    }
}
