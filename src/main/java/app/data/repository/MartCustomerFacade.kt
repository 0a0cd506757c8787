package app.data.repository

import app.data.net.api.MartApi
import app.prefs.PrefsStore
import com.wellanix.android.config.network.response.BaseResponse
import com.wellanix.android.data.mart.pos.MartCustomer
import io.reactivex.Single

class MartCustomerFacade(val preferenceManager: PrefsStore,
                         val martService: MartApi) {
    // The screens and view models reach the service and the preference store under these names too.
    val preferences get() = preferenceManager
    val api get() = martService

    fun getCustomer(customerId: String) = getMartCustomer(customerId)
    fun getMartCustomer(customerId: String): Single<BaseResponse<MartCustomer>> {
        // A missing token becomes an empty string, so the request is still made instead of
        // throwing.
        val userToken = preferenceManager.getString("USER_ACCESS_TOKEN") ?: ""
        return martService.getCustomer(userToken, customerId)
    }
}
