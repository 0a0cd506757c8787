/*
 * Koin definition that builds VoucherListViewModel. It resolves TransactionFacade and then
 * AuthFacade from the scope, each with no qualifier and no parameters, and passes them in
 * constructor order.
 */
package app.di

import app.data.repository.AuthFacade
import app.data.repository.TransactionFacade
import app.voucher.ui.VoucherListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object VoucherListViewModelFactory : Function2<Scope, DefinitionParameters, VoucherListViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): VoucherListViewModel {
        return VoucherListViewModel(scope.get(TransactionFacade::class, null, null), scope.get(AuthFacade::class, null, null))
    }
}
