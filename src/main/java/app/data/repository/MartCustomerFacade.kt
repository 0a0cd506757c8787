package app.data.repository

import app.data.net.api.MartApi
import app.prefs.PrefsStore
import com.wellanix.android.config.network.response.BaseResponse
import com.wellanix.android.data.mart.pos.MartCustomer
import io.reactivex.Observable

class MartCustomerFacade(private val preferenceManager: PrefsStore,
                         private val martService: MartApi) {
    fun getMartCustomer(customerId: String): Observable<BaseResponse<MartCustomer>> {
        // A missing token becomes an empty string, so the request is still made instead of
        // throwing.
        val userToken = preferenceManager.getString("USER_ACCESS_TOKEN") ?: ""
        return martService.getCustomer(userToken, customerId)
    }
}
