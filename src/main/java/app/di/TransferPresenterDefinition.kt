package app.di

import app.purchaseorder.callback.PurchaseOrderProductViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TransferPresenterDefinition : Function2<Scope, DefinitionParameters, PurchaseOrderProductViewModel> {
    /**
     * Needs three facades (purchase, auth, transaction); each must have its own registered
     * definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = PurchaseOrderProductViewModel(
            purchaseFacade = scope.get(),
            authFacade = scope.get(),
        transactionFacade = scope.get()

    )
}
