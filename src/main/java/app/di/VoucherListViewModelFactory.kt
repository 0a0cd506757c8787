package app.di

import app.data.repository.AuthFacade
import app.data.repository.TransactionFacade
import app.voucher.ui.VoucherListViewModel

/**
 * params is never read; both dependencies come from scope, in the constructor's order:
 * TransactionFacade first, then AuthFacade.
 */
object VoucherListViewModelFactory : Function2<j1.a.c.o.a, j1.a.c.l.a, VoucherListViewModel> {
    override fun invoke(scope: j1.a.c.o.a, params: j1.a.c.l.a): VoucherListViewModel {
        return VoucherListViewModel(scope.b(TransactionFacade::class, null, null), scope.b(AuthFacade::class, null, null))
    }
}
