/*
 * Supplies a ProcessOrderViewModel, with both its auth and commerce repositories taken from the
 * Koin scope rather than constructed here.
 */
package app.di

import app.commerce.processorder.list.ProcessOrderViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoanPresenterDefinition  : Function2<Scope, DefinitionParameters, ProcessOrderViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ProcessOrderViewModel(
            authRepository = scope.get(),
            commerceRepository = scope.get()
    )
}
