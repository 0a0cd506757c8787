/*
 * Creates a PurchaseTempViewModel for Koin, wiring in the auth repository and purchase order
 * repository looked up in the supplied scope.
 */
package app.di

import app.purchase.temp.PurchaseTempViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PaymentPresenterDefinition : Function2<Scope, DefinitionParameters, PurchaseTempViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = PurchaseTempViewModel(
        authRepository = scope.get(),
        purchaseOrderRepository = scope.get()
    )
}
