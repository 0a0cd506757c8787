/*
 * Exposes home-screen data as LiveData and creates a new MutableLiveData on every call. Each
 * network method builds an Rx chain that runs on the io scheduler and delivers on the main thread.
 * ShowLoadingConsumer posts a loading state when the chain is subscribed, and a result consumer or
 * error consumer then writes into the same LiveData. Subscriptions are added to disposables, which
 * is inherited from AuthViewModel.
 */
package app.home.handlers

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.repository.AuthFacade
import app.data.repository.CommerceFacade
import app.data.repository.GeneralFacade
import app.ui.base.AuthViewModel
import com.wellanix.android.data.user.User
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date

class HomeViewModel(override val authRepository : AuthFacade,private val generalRepository: GeneralFacade,private var commerceRepository : CommerceFacade) : AuthViewModel(authRepository) {

    fun getUserLocaleProfile(): MutableLiveData<User> {
        val liveData = MutableLiveData<User>()
        // A value is set only when a stored user exists; otherwise the LiveData stays empty and
        // observers are never called.
        authRepository.getUser()?.let { liveData.value = it }
        return liveData
    }

    fun getBanners(): MutableLiveData<DataWrapper<Any>> {
        val liveData = MutableLiveData<DataWrapper<Any>>()
        // The !! throws NullPointerException if the stored access token is null, before any
        // request is built.
        disposables.add(
            generalRepository.apiService
                .getNews(generalRepository.preferences.getString("USER_ACCESS_TOKEN")!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ShowLoadingConsumer(liveData))
                .subscribe(BannerResponseConsumer(liveData), AuthErrorConsumer(liveData))
        )
        return liveData
    }

    fun getCorMenu(): MutableLiveData<DataWrapper<Any>> {
        val liveData = MutableLiveData<DataWrapper<Any>>()
        disposables.add(
            generalRepository.apiService
                .getMainMenu(generalRepository.preferences.getString("USER_ACCESS_TOKEN")!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ShowLoadingConsumer(liveData))
                .subscribe(MenuResponseConsumer(liveData), ErrorMessageConsumer(liveData))
        )
        return liveData
    }

    fun getCommerceCount(): MutableLiveData<DataWrapper<Any>> {
        val liveData = MutableLiveData<DataWrapper<Any>>()
        // Calendar.MONTH is zero-based, so March gives 2 and is sent as "3"; the year comes from
        // the same calendar.
        val mapping = HashMap<String,String>().apply {
            put("m","order")
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            put("month",(calendar.get(Calendar.MONTH) + 1).toString())
            put("year",calendar.get(Calendar.YEAR).toString())
        }
        disposables.add(
            commerceRepository.getTransactions(mapping)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ShowLoadingConsumer(liveData))
                .subscribe(CommerceTransactionConsumer(liveData), NetworkErrorConsumer(liveData))
        )
        return liveData
    }

    fun getCommerceProgress(): MutableLiveData<DataWrapper<Any>> {
        val liveData = MutableLiveData<DataWrapper<Any>>()
        // Differs from getCommerceCount only in the "m" value and in which consumers handle the
        // result and errors.
        val mapping = HashMap<String,String>().apply {
            put("m","proses")
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            put("month",(calendar.get(Calendar.MONTH) + 1).toString())
            put("year",calendar.get(Calendar.YEAR).toString())
        }
        disposables.add(
            commerceRepository.getTransactions(mapping)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ShowLoadingConsumer(liveData))
                .subscribe(CommerceTransactionResponseConsumer(liveData), ServerErrorConsumer(liveData))
        )
        return liveData
    }
}
