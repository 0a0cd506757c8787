package app.data.repository

import app.data.net.api.MainApi
import app.prefs.PrefsStore
import com.wellanix.android.config.network.response.user.CityResponse
import com.wellanix.android.config.network.response.user.CountryResponse
import com.wellanix.android.config.network.response.user.ProvinceResponse
import io.reactivex.Observable

class GeneralFacade(private val generalService: MainApi,
                    private val preferenceManager: PrefsStore) {
    /**
     * Every method here needs a stored token; if none is stored, !! throws before any request.
     */
    fun getCities(province: String): Observable<CityResponse> {
        val token = preferenceManager.getString("USER_ACCESS_TOKEN")
        // The province value goes to getCitiesByDafconst unchanged.
        return generalService.getCitiesByDafconst(token!!, province)
    }

    fun getCountries(): Observable<CountryResponse> {
        val token = preferenceManager.getString("USER_ACCESS_TOKEN")
        return generalService.getCountries(token!!)
    }

    fun getProvinces(): Observable<ProvinceResponse> {
        val token = preferenceManager.getString("USER_ACCESS_TOKEN")
        return generalService.getDafProvinces(token!!)
    }
}
