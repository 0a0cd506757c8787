/*
 * Declares the Retrofit endpoints for app-wide data: notifications, a version check, language and
 * currency settings, menus, lookup lists for profile forms, and banner lists from the c_welcome
 * paths. Each returns an RxJava Single and takes the Authorization value per call. Most are plain
 * GETs with no other input.
 */
package app.data.net.api

import com.wellanix.android.config.network.response.BaseResponse
import com.wellanix.android.config.network.response.ItemResponse
import com.wellanix.android.config.network.response.agent.BannerResponse
import com.wellanix.android.config.network.response.customer.MarriageResponse
import com.wellanix.android.config.network.response.user.CityResponse
import com.wellanix.android.config.network.response.user.CountryResponse
import com.wellanix.android.config.network.response.user.MenuResponse
import com.wellanix.android.config.network.response.user.ProvinceResponse
import com.wellanix.android.config.network.response.user.SettingResponse
import com.wellanix.android.config.network.response.user.SexResponse
import com.wellanix.android.config.network.response.user.VersionResponse
import com.wellanix.android.data.Inbox
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import java.util.HashMap

interface MainApi {
    /**
     * getNotifications and getNotificationDetail both decode a BaseResponse wrapping a list of
     * Inbox, so the detail call yields a list too.
     */
    @GET("notification/notif_json")
    fun getNotifications(
            @Header("Authorization") authorization: String
    ): io.reactivex.Single<BaseResponse<List<Inbox>>>

    /**
     * Removes one notification by its id field; the payload is typed Any.
     */
    @FormUrlEncoded
    @POST("notification/deletenotif")
    fun deleteNotification(
            @Header("Authorization") authorization: String,
            @Field("id") id: String
    ): io.reactivex.Single<BaseResponse<Any>>

    /**
     * Whatever keys the caller puts in the map are sent to main/init as form fields.
     */
    @FormUrlEncoded
    @POST("main/init")
    fun checkVersion(
            @Header("Authorization") authorization: String,
            @FieldMap fields: HashMap<String, String>
    ): io.reactivex.Single<VersionResponse>

    @GET("option/setup_json")
    fun getSettings(
            @Header("Authorization") authorization: String
    ): io.reactivex.Single<SettingResponse>

    /**
     * Posts lang and curr, and decodes into the same SettingResponse type as getSettings.
     */
    @FormUrlEncoded
    @POST("option/savesetup")
    fun saveSettings(
            @Header("Authorization") authorization: String,
            @Field("lang") languageCode: String,
            @Field("curr") currencyCode: String
    ): io.reactivex.Single<SettingResponse>

    @GET("option/curr_json")
    fun getCurrencies(
            @Header("Authorization") authorization: String
    ): io.reactivex.Single<ItemResponse>

    /**
     * getMenu, getMainMenu and getHomeMenu use three different paths, but all decode into
     * MenuResponse.
     */
    @GET("main/menu_json")
    fun getMenu(
            @Header("Authorization") authorization: String
    ): io.reactivex.Single<MenuResponse>

    @GET("customer/negara_json")
    fun getCountries(
        @Header("Authorization") authorization: String
    ): io.reactivex.Single<CountryResponse>

    @GET("dafconst/skawin_json")
    fun getMarriageStatuses(
        @Header("Authorization") authorization: String
    ): io.reactivex.Single<MarriageResponse>

    /**
     * Provinces come from the dafconst path, while CommerceApi.getProvinces reads
     * ecommerce/provinsi_json into the same ProvinceResponse type.
     */
    @GET("dafconst/provinsi_json")
    fun getDafProvinces(
        @Header("Authorization") authorization: String
    ): io.reactivex.Single<ProvinceResponse>

    @GET("dafconst/jkel_json")
    fun getSexes(
        @Header("Authorization") authorization: String
    ): io.reactivex.Single<SexResponse>

    /**
     * Cities come from dafconst by an id field, mirroring CommerceApi.getCities on the ecommerce
     * path with the same CityResponse type.
     */
    @FormUrlEncoded
    @POST("dafconst/kota_json")
    fun getCitiesByDafconst(
        @Header("Authorization") authorization: String,
        @Field("id") id: String
    ): io.reactivex.Single<CityResponse>

    /**
     * getNews, getNotices and getHomeNews differ only in path, and all decode into BannerResponse.
     */
    @GET("c_welcome/news_json")
    fun getNews(
            @Header("Authorization") authorization: String
    ): io.reactivex.Single<BannerResponse>

    @GET("c_welcome/notice_json")
    fun getNotices(
            @Header("Authorization") authorization: String
    ): io.reactivex.Single<BannerResponse>

    @GET("c_welcome/hmnews_json")
    fun getHomeNews(
            @Header("Authorization") authorization: String
    ): io.reactivex.Single<BannerResponse>

    @GET("main/mainmenu_json")
    fun getMainMenu(
            @Header("Authorization") authorization: String
    ): io.reactivex.Single<MenuResponse>

    @GET("main/hmmenu_json")
    fun getHomeMenu(
            @Header("Authorization") authorization: String
    ): io.reactivex.Single<MenuResponse>

    /**
     * Retrofit sends the Boolean as its text, so isBc true posts isbc=true.
     */
    @FormUrlEncoded
    @POST("notification/detailnotif_json")
    fun getNotificationDetail(
            @Header("Authorization") authorization: String,
            @Field("id") id: String,
            @Field("isbc") isBc: Boolean): io.reactivex.Single<BaseResponse<List<Inbox>>>
}
