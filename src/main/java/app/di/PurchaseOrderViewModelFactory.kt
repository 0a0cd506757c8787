/*
 * Koin definition that builds app.payment.callbacks.PurchaseViewModel. It resolves
 * PurchaseOrderFacade and then AuthFacade from the scope, each with no qualifier and no
 * parameters, and passes them in constructor order.
 */
package app.di

import app.data.repository.AuthFacade
import app.data.repository.PurchaseOrderFacade
import app.payment.callbacks.PurchaseViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PurchaseOrderViewModelFactory : Function2<Scope, DefinitionParameters, PurchaseViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PurchaseViewModel {
        return PurchaseViewModel(scope.get(PurchaseOrderFacade::class, null, null), scope.get(AuthFacade::class, null, null))
    }
}
