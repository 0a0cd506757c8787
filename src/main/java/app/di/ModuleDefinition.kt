/*
 * Declares the app's Koin bindings, grouped into five lambdas that AppModules wraps into modules.
 * Retrofit, the Api types, PrefsStore and the Realm are Singles: each is built on its first
 * request and then shared. Facades and view models are Factories, so every request builds a new
 * one, and a new view model gets its own fresh facades. Running a lambda only records definitions,
 * and the builders run at resolution. A binding that is missing or broken therefore surfaces when
 * something first requests it, not when the modules load.
 */
package app.di

import app.account.AccountViewModel
import app.account.edit.EditAccountViewModel
import app.account.setting.AddressViewModel
import app.agent.registration.AgentRegistrationViewModel
import app.agent.search.AgentSearchViewModel
import app.agentregistration.history.AgentHistoryViewModel
import app.agentregistration.register.RegisterAgentViewModel
import app.auth.changepassword.ChangePasswordViewModel
import app.auth.forgotpassword.ForgotPasswordViewModel
import app.auth.login.callbacks.LoginViewModel
import app.auth.viewmodel.AuthViewModel
import app.balance.BalanceViewModel
import app.banner.BannerViewModel
import app.commerce.order.OrderViewModel
import app.commerce.pending.payment.UnpaidTransactionViewModel
import app.commerce.processorder.list.ProcessOrderViewModel
import app.commerce.transaction.ui.ProcessDeliveryViewModel
import app.customer.entry2.CustomerViewModel
import app.customer.history.HistoryCustomerViewModel
import app.data.net.api.AgentApi
import app.data.net.api.BalanceApi
import app.data.net.api.CommerceApi
import app.data.net.api.CustomerApi
import app.data.net.api.MainApi
import app.data.net.api.MartApi
import app.data.net.api.OrderApi
import app.data.net.api.PurchaseOrderApi
import app.data.net.api.UserApi
import app.data.repository.AgentFacade
import app.data.repository.AuthFacade
import app.data.repository.BalanceFacade
import app.data.repository.CommerceFacade
import app.data.repository.CustomerFacade
import app.data.repository.GeneralFacade
import app.data.repository.MartCustomerFacade
import app.data.repository.PurchaseOrderFacade
import app.data.repository.TransactionFacade
import app.entry.result.EntryResultViewModel
import app.home.handlers.HomeViewModel
import app.inbox.view.ListAgentViewModel
import app.mart.balance.MartBalanceViewModel
import app.mart.purchase.ui.MartPurchaseViewModel
import app.mart.sale.MartInvoiceViewModel
import app.prefs.PrefsStore
import app.purchase.temp.PurchaseTempViewModel
import app.purchase.ui.PurchaseViewModel
import app.purchaseorder.callback.PurchaseOrderProductViewModel
import app.purchaseorder.create.support.CreateOrderViewModel
import app.sale.ui.SaleViewModel
import app.transaction.TransactionViewModel
import app.transaction.product.SearchProductViewModel
import app.voucher.ui.VoucherListViewModel
import io.realm.Realm
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module

/**
 * Each declaration passes BeanDefinition(null, null, type), and the two nulls leave out the
 * qualifier and the scope name, so the type alone is the lookup key. The apply block sets
 * definition and kind on the new BeanDefinition before declareDefinition receives it. Builder
 * names do not follow the types they build: MartApi uses UserRemoteSourceDefinition and AuthFacade
 * uses AppRepositoryDefinition. Trace a binding by the value assigned, not by its name. Types that
 * share a simple name, such as the two SaleViewModel, CustomerViewModel and PurchaseViewModel
 * classes, are bound under their full package names, so they stay separate keys.
 */
internal object ModuleDefinition {

    /**
     * Registers retrofit2.Retrofit and every Api type as Single. Options(false, false) turns off both eager
     * creation and override, so each instance is built on its first request and then shared by
     * every later requester. Nothing is built while this lambda runs, so the order of declarations
     * here does not affect resolution.
     */
    val factoryBinding: Function1<Module, Unit> = {
        it.declareDefinition(BeanDefinition<retrofit2.Retrofit>(null, null, retrofit2.Retrofit::class).apply { definition = RetrofitClientProvider; kind = Kind.Single }, Options(false, false))
        it.declareDefinition(BeanDefinition<UserApi>(null, null, UserApi::class).apply { definition = ApiServiceResolverTwo; kind = Kind.Single }, Options(false, false))
        it.declareDefinition(BeanDefinition<BalanceApi>(null, null, BalanceApi::class).apply { definition = ApiServiceResolverThree; kind = Kind.Single }, Options(false, false))
        it.declareDefinition(BeanDefinition<OrderApi>(null, null, OrderApi::class).apply { definition = ApiServiceResolverFour; kind = Kind.Single }, Options(false, false))
        it.declareDefinition(BeanDefinition<MainApi>(null, null, MainApi::class).apply { definition = ApiServiceResolverFive; kind = Kind.Single }, Options(false, false))
        it.declareDefinition(BeanDefinition<CustomerApi>(null, null, CustomerApi::class).apply { definition = ApiServiceResolverSix; kind = Kind.Single }, Options(false, false))
        it.declareDefinition(BeanDefinition<AgentApi>(null, null, AgentApi::class).apply { definition = ApiServiceResolverSeven; kind = Kind.Single }, Options(false, false))
        it.declareDefinition(BeanDefinition<PurchaseOrderApi>(null, null, PurchaseOrderApi::class).apply { definition = ApiServiceResolverEight; kind = Kind.Single }, Options(false, false))
        it.declareDefinition(BeanDefinition<MartApi>(null, null, MartApi::class).apply { definition = UserRemoteSourceDefinition; kind = Kind.Single }, Options(false, false))
        it.declareDefinition(BeanDefinition<CommerceApi>(null, null, CommerceApi::class).apply { definition = ApiServiceResolverOne; kind = Kind.Single }, Options(false, false))
    }

    /**
     * Binds the nine facade types as Factory, so each get builds a new facade and no facade object
     * is shared between two callers. Options(override = false) leaves eager creation at its
     * default (off) and refuses a second definition for the same type instead of replacing this
     * one. Example: resolving app.sale.ui.SaleViewModel asks for AuthFacade and TransactionFacade,
     * so AppRepositoryDefinition and AccountRepositoryDefinition each run once for it. A second
     * SaleViewModel runs both again, so fields held in one facade are never seen by the other view
     * model.
     */
    val repositoryBinding: Function1<Module, Unit> = {
        it.declareDefinition(BeanDefinition<AuthFacade>(null, null, AuthFacade::class).apply { definition = AppRepositoryDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<BalanceFacade>(null, null, BalanceFacade::class).apply { definition = ContactRepositoryDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<TransactionFacade>(null, null, TransactionFacade::class).apply { definition = AccountRepositoryDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<GeneralFacade>(null, null, GeneralFacade::class).apply { definition = BalanceRepositoryDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<CustomerFacade>(null, null, CustomerFacade::class).apply { definition = UserSessionDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<AgentFacade>(null, null, AgentFacade::class).apply { definition = HistoryRepositoryDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<PurchaseOrderFacade>(null, null, PurchaseOrderFacade::class).apply { definition = ProfileRepositoryDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<MartCustomerFacade>(null, null, MartCustomerFacade::class).apply { definition = SavingsRepositoryDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<CommerceFacade>(null, null, CommerceFacade::class).apply { definition = OfferRepositoryDefinition; kind = Kind.Factory }, Options(override = false))
    }
    /**
     * PrefsStore is the only binding here, and it is a Single. LocalStorageDefinition runs on the
     * first request, and every later requester gets that same instance until the Koin container is
     * stopped. Any state held in it is therefore seen by all code that resolves PrefsStore, unlike
     * the Factory-built facades and view models.
     */
    val useCaseBinding: Function1<Module, Unit> = {
        it.declareDefinition(BeanDefinition<PrefsStore>(null, null, PrefsStore::class).apply { definition = LocalStorageDefinition; kind = Kind.Single }, Options(false, false))
    }
    /**
     * Binds all 37 view model types as Factory, so each request returns a new instance and Koin
     * carries no view-model state between requests. All but two builders are assigned directly.
     * SaleViewModel and SearchProductViewModel instead call balanceSaleViewModelConfiguration()
     * and BalanceSearchProductViewModelConfiguration(), which create a fresh builder lambda each
     * time this declaration lambda runs. Both of those builders resolve AuthFacade and
     * TransactionFacade from repositoryBinding. That lambda must therefore be loaded alongside
     * this one, or those view models fail when first requested.
     */
    val viewModelBinding: Function1<Module, Unit> = {
        it.declareDefinition(BeanDefinition<LoginViewModel>(null, null, LoginViewModel::class).apply { definition = LocationTrackerFactory; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<AuthViewModel>(null, null, AuthViewModel::class).apply { definition = NotificationPresenterDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<HomeViewModel>(null, null, HomeViewModel::class).apply { definition = HomeViewModelFactory; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<app.home.handlers.MainViewModel>(null, null, app.home.handlers.MainViewModel::class).apply { definition = MainViewModelFactory; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<AccountViewModel>(null, null, AccountViewModel::class).apply { definition = AccountMapperFactory; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<ChangePasswordViewModel>(null, null, ChangePasswordViewModel::class).apply { definition = UploadSchedulerFactory; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<ForgotPasswordViewModel>(null, null, ForgotPasswordViewModel::class).apply { definition = AnalyticsTrackerFactory; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<app.mart.home.SaleViewModel>(null, null, app.mart.home.SaleViewModel::class).apply { definition = LocalStorageAdapterFactory; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<BannerViewModel>(null, null, BannerViewModel::class).apply { definition = PushRegistrarFactory; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<ListAgentViewModel>(null, null, ListAgentViewModel::class).apply { definition = RewardsPresenterDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<TransactionViewModel>(null, null, TransactionViewModel::class).apply { definition = GoalPresenterDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<BalanceViewModel>(null, null, BalanceViewModel::class).apply { definition = OffersPresenterDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<PurchaseViewModel>(null, null, PurchaseViewModel::class).apply { definition = PurchaseViewModelFactory; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<SaleViewModel>(null, null, SaleViewModel::class).apply { definition = balanceSaleViewModelConfiguration(); kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<SearchProductViewModel>(null, null, SearchProductViewModel::class).apply { definition = BalanceSearchProductViewModelConfiguration(); kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<EditAccountViewModel>(null, null, EditAccountViewModel::class).apply { definition = AuthenticationGatewayFactory; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<AddressViewModel>(null, null, AddressViewModel::class).apply { definition = SessionCoordinatorFactory; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<CustomerViewModel>(null, null, CustomerViewModel::class).apply { definition = PaymentProcessorFactory; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<AgentRegistrationViewModel>(null, null, AgentRegistrationViewModel::class).apply { definition = ReportGeneratorFactory; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<RegisterAgentViewModel>(null, null, RegisterAgentViewModel::class).apply { definition = SearchIndexerFactory; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<AgentHistoryViewModel>(null, null, AgentHistoryViewModel::class).apply { definition = ProfileSynchronizerFactory; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<EntryResultViewModel>(null, null, EntryResultViewModel::class).apply { definition = ContactImporterFactory; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<HistoryCustomerViewModel>(null, null, HistoryCustomerViewModel::class).apply { definition = SettingsPresenterDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<PurchaseTempViewModel>(null, null, PurchaseTempViewModel::class).apply { definition = PaymentPresenterDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<CreateOrderViewModel>(null, null, CreateOrderViewModel::class).apply { definition = ReceiptPresenterDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<PurchaseOrderProductViewModel>(null, null, PurchaseOrderProductViewModel::class).apply { definition = TransferPresenterDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<AgentSearchViewModel>(null, null, AgentSearchViewModel::class).apply { definition = SearchPresenterDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<MartBalanceViewModel>(null, null, MartBalanceViewModel::class).apply { definition = StatementPresenterDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<MartPurchaseViewModel>(null, null, MartPurchaseViewModel::class).apply { definition = ValidationPresenterDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<MartInvoiceViewModel>(null, null, MartInvoiceViewModel::class).apply { definition = AuthPresenterDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<app.mart.pos.callback.CustomerViewModel>(null, null, app.mart.pos.callback.CustomerViewModel::class).apply { definition = CardPresenterDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<ProcessDeliveryViewModel>(null, null, ProcessDeliveryViewModel::class).apply { definition = BillPresenterDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<ProcessOrderViewModel>(null, null, ProcessOrderViewModel::class).apply { definition = LoanPresenterDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<OrderViewModel>(null, null, OrderViewModel::class).apply { definition = AccountPresenterDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<UnpaidTransactionViewModel>(null, null, UnpaidTransactionViewModel::class).apply { definition = ExchangePresenterDefinition; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<VoucherListViewModel>(null, null, VoucherListViewModel::class).apply { definition = VoucherListViewModelFactory; kind = Kind.Factory }, Options(override = false))
        it.declareDefinition(BeanDefinition<app.payment.callbacks.PurchaseViewModel>(null, null, app.payment.callbacks.PurchaseViewModel::class).apply { definition = PurchaseOrderViewModelFactory; kind = Kind.Factory }, Options(override = false))

    }

    /**
     * The bound type is io.realm.Realm. As a Single, its builder runs once, on the first
     * request, and that one object goes to every later requester regardless of which thread asks.
     */
    val realmBinding: Function1<Module, Unit> = {
        it.declareDefinition(BeanDefinition<Realm>(null, null, Realm::class).apply { definition = realmConfiguration(); kind = Kind.Single }, Options(false, false))
    }

}
