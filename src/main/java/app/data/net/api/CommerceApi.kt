/*
 * Declares the Retrofit endpoints behind the commerce flow: address settings, region lookups,
 * couriers and their services, checkout, order placement, transaction detail and delivery
 * processing. Each method returns an RxJava Single and takes the Authorization value per call.
 * Provinces need no input, while cities take an id field and sub-districts take a cid field.
 */
package app.data.net.api

import com.wellanix.android.config.network.response.BaseResponse
import com.wellanix.android.config.network.response.ProcessDeliveryResponse
import com.wellanix.android.config.network.response.commercetransaction.CommerceTransactionDetailResponse
import com.wellanix.android.config.network.response.commercetransaction.CommerceTransactionResponse
import com.wellanix.android.config.network.response.commercetransaction.CourierResponse
import com.wellanix.android.config.network.response.user.CityResponse
import com.wellanix.android.config.network.response.user.ProvinceResponse
import com.wellanix.android.config.network.response.user.SubDistrictResponse
import com.wellanix.android.data.commerce.CommerceSetting
import com.wellanix.android.data.commerce.Courier
import com.wellanix.android.data.commerce.CourierService
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import java.util.HashMap

interface CommerceApi {
    /**
     * Responses typed BaseResponse<...> are decoded into the shared wrapper with the given payload
     * type, while the others use their own response classes.
     */
    @GET("ecommerce/enroll_alamat")
    fun getCommerceSettings(
            @Header("Authorization") authorization: String
    ): io.reactivex.Single<BaseResponse<List<CommerceSetting>>>

    @FormUrlEncoded
    @POST("ecommerce/kota_json")
    fun getCities(
            @Header("Authorization") authorization: String,
            @Field("id") id: String
    ): io.reactivex.Single<CityResponse>

    /**
     * The payload is typed Any, so no specific payload class is bound for this response.
     */
    @FormUrlEncoded
    @POST("ecommerce/savealamat")
    fun saveAddress(
            @Header("Authorization") authorization: String,
            @FieldMap fields: HashMap<String, String>
    ): io.reactivex.Single<BaseResponse<Any>>

    @GET("ecommerce/kurir_json")
    fun getCouriers(
            @Header("Authorization") authorization: String
    ): io.reactivex.Single<BaseResponse<List<Courier>>>

    /**
     * Posts the invoice as inv and the courier code as kurir, and decodes a list of
     * CourierService.
     */
    @FormUrlEncoded
    @POST("ecommerce/ubahKurir")
    fun getCourierServices(
            @Header("Authorization") authorization: String,
            @Field("inv") invoice: String,
            @Field("kurir") code: String
    ): io.reactivex.Single<BaseResponse<List<CourierService>>>

    @FormUrlEncoded
    @POST("ecommerce/kec_json")
    fun getSubDistricts(
            @Header("Authorization") authorization: String,
            @Field("cid") id: String
    ): io.reactivex.Single<SubDistrictResponse>

    /**
     * checkout and placeOrder have the same shape, a caller-built field map in and a
     * CommerceTransactionResponse out; only the endpoint path differs.
     */
    @FormUrlEncoded
    @POST("ecommerce/checkout_json")
    fun checkout(
            @Header("Authorization") authorization: String,
            @FieldMap fields: HashMap<String, String>
    ): io.reactivex.Single<CommerceTransactionResponse>

    @FormUrlEncoded
    @POST("ecommerce/order_json")
    fun placeOrder(
            @Header("Authorization") authorization: String,
            @FieldMap fields: HashMap<String, String>
    ): io.reactivex.Single<CommerceTransactionResponse>

    /**
     * The invoice goes in a field named in, the same key that processDelivery uses.
     */
    @FormUrlEncoded
    @POST("ecommerce/juald_json")
    fun getTransactionDetail(
            @Header("Authorization") authorization: String,
            @Field("in") invoice: String
    ): io.reactivex.Single<CommerceTransactionDetailResponse>

    @GET("ecommerce/provinsi_json")
    fun getProvinces(
            @Header("Authorization") authorization: String
    ): io.reactivex.Single<ProvinceResponse>

    @FormUrlEncoded
    @POST("ecommerce/prosespengiriman")
    fun processDelivery(
            @Header("Authorization") authorization: String,
            @Field("in") invoice: String
    ): io.reactivex.Single<ProcessDeliveryResponse>

    /**
     * Also decoded as CommerceTransactionResponse, so its result has the same type as those of
     * checkout and placeOrder.
     */
    @FormUrlEncoded
    @POST("ecommerce/savegantikurir")
    fun saveCourierChange(
            @Header("Authorization") authorization: String,
            @FieldMap fields: HashMap<String, String>
    ): io.reactivex.Single<CommerceTransactionResponse>

    /**
     * Unlike getCouriers, this returns a CourierResponse and not a BaseResponse list.
     */
    @GET("ecommerce/ganti_kurir_json")
    fun getCourierOptions(
            @Header("Authorization") authorization: String
    ): io.reactivex.Single<CourierResponse>
}
