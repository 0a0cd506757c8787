/*
 * Builds a PurchaseOrderProductViewModel from three scope-resolved repositories (purchase order,
 * auth and transaction); named arguments bind each one to its parameter, so their written order
 * does not matter.
 */
package app.di

import app.purchaseorder.callback.PurchaseOrderProductViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TransferPresenterDefinition : Function2<Scope, DefinitionParameters, PurchaseOrderProductViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = PurchaseOrderProductViewModel(
            purchaseOrderRepository = scope.get(),
            authRepository = scope.get(),
        transactionRepository = scope.get()

    )
}
