/*
 * Builds an OrderViewModel for Koin, resolving both of its repository arguments from the given
 * scope by their declared parameter types.
 */
package app.di

import app.commerce.order.OrderViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AccountPresenterDefinition   : Function2<Scope, DefinitionParameters, OrderViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = OrderViewModel(
            authRepository = scope.get(),
            commerceRepository = scope.get()
    )
}
