/*
 * Supplies a MartPurchaseViewModel, pulling its auth repository and mart repository from the Koin
 * scope each time this definition is invoked.
 */
package app.di

import app.mart.purchase.ui.MartPurchaseViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ValidationPresenterDefinition : Function2<Scope, DefinitionParameters, MartPurchaseViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = MartPurchaseViewModel(
            authRepository = scope.get(),
            martRepository = scope.get()
    )
}
