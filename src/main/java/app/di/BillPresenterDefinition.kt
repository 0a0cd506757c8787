/*
 * Produces a ProcessDeliveryViewModel, taking its auth and commerce repositories from the Koin
 * scope; each call of invoke constructs a new instance.
 */
package app.di

import app.commerce.transaction.ui.ProcessDeliveryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BillPresenterDefinition  : Function2<Scope, DefinitionParameters, ProcessDeliveryViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ProcessDeliveryViewModel(
            authRepository = scope.get(),
            commerceRepository = scope.get()
    )
}
