/*
 * Supplies Koin with a MartInvoiceViewModel whose auth and mart repositories are looked up in the
 * calling scope by their declared types.
 */
package app.di

import app.mart.sale.MartInvoiceViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AuthPresenterDefinition  : Function2<Scope, DefinitionParameters, MartInvoiceViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = MartInvoiceViewModel(
            authRepository = scope.get(),
            martRepository = scope.get()
    )
}
