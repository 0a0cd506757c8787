/*
 * Builds a CreateOrderViewModel whose auth and purchase order repositories are both obtained from
 * the Koin scope when this definition is invoked.
 */
package app.di

import app.purchaseorder.create.support.CreateOrderViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ReceiptPresenterDefinition : Function2<Scope, DefinitionParameters, CreateOrderViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = CreateOrderViewModel(
        authRepository = scope.get(),
        purchaseOrderRepository = scope.get()
    )
}
