/*
 * Fetches the city, country and province lists from the main API. Each call reads the stored
 * access token at call time. A missing token throws a NullPointerException at the !!, so no
 * request Single is returned.
 */
package app.data.repository

import app.data.net.api.MainApi
import app.prefs.PrefsStore
import com.wellanix.android.config.network.response.user.CityResponse
import com.wellanix.android.config.network.response.user.CountryResponse
import com.wellanix.android.config.network.response.user.ProvinceResponse
import io.reactivex.Single

class GeneralFacade(val generalService: MainApi,
                    val preferenceManager: PrefsStore) {
    // The screens and view models reach the service and the preference store under these names too.
    val preferences get() = preferenceManager
    val api get() = generalService
    val apiService get() = generalService

    /**
     * The province value goes to getCitiesByDafconst unchanged, with the token as the first
     * argument.
     */
    fun getCities(province: String): Single<CityResponse> {
        val token = preferenceManager.getString("USER_ACCESS_TOKEN")
        return generalService.getCitiesByDafconst(token!!, province)
    }

    fun getCountries(): Single<CountryResponse> {
        val token = preferenceManager.getString("USER_ACCESS_TOKEN")
        return generalService.getCountries(token!!)
    }

    /**
     * This is the same token pattern as getCities and getCountries, but it calls getDafProvinces.
     */
    fun getProvinces(): Single<ProvinceResponse> {
        val token = preferenceManager.getString("USER_ACCESS_TOKEN")
        return generalService.getDafProvinces(token!!)
    }
}
