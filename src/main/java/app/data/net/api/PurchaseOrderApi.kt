/*
 * Declares Retrofit endpoints under purchaseorder/, each taking an Authorization header value and
 * returning an RxJava Single that performs the request when subscribed. savetemp and submit_save
 * accept the same caller-built HashMap of form fields and both decode into TransactionResponse.
 * The other calls fetch one resource or list, using at most one form field. The interface keeps no
 * state and enforces no order between these calls.
 */
package app.data.net.api

import com.wellanix.android.config.network.response.ItemResponse
import com.wellanix.android.config.network.response.order.AddressResponse
import com.wellanix.android.config.network.response.order.NotesResponse
import com.wellanix.android.config.network.response.order.ProductOrderListResponse
import com.wellanix.android.config.network.response.order.PurchaseTempDetailResponse
import com.wellanix.android.config.network.response.order.PurchaseTempListResponse
import com.wellanix.android.config.network.response.purchase.EwalletBalanceResponse
import com.wellanix.android.config.network.response.purchase.LoanPlafondResponse
import com.wellanix.android.config.network.response.transaction.TransactionResponse

import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface PurchaseOrderApi {
    /**
     * Each map entry is posted as its own form field; submitSave below takes the same map shape at
     * a different path.
     */
    @FormUrlEncoded
    @POST("purchaseorder/savetemp")
    fun saveTemp(
        @Header("Authorization") authorization: String,
        @FieldMap body: HashMap<String, String>
    ): io.reactivex.Single<TransactionResponse>

    /**
     * Posts id as form field id and decodes the same TransactionResponse type as the save calls.
     */
    @FormUrlEncoded
    @POST("purchaseorder/deleteinvoicetemp")
    fun deleteTempInvoice(
        @Header("Authorization") authorization: String,
        @Field("id") id: String
    ): io.reactivex.Single<TransactionResponse>

    @FormUrlEncoded
    @POST("purchaseorder/submit_save")
    fun submitSave(
        @Header("Authorization") authorization: String,
        @FieldMap body: HashMap<String, String>
    ): io.reactivex.Single<TransactionResponse>

    @POST("purchaseorder/getsaldo")
    fun getBalance(
        @Header("Authorization") authorization: String
    ): io.reactivex.Single<EwalletBalanceResponse>

    /**
     * authorization is nullable only here; Retrofit omits a header whose value is null, so a null
     * token sends no Authorization header at all.
     */
    @FormUrlEncoded
    @POST("purchaseorder/barcode_json")
    fun getProductByBarcode(
        @Header("Authorization") authorization: String?,
        @Field("sc") barcode: String
    ): io.reactivex.Single<ProductOrderListResponse>

    @GET("purchaseorder/loadinvoicetemp")
    fun getPurchaseTempList(
        @Header("Authorization") authorization: String
    ): io.reactivex.Single<PurchaseTempListResponse>

    /**
     * idInvoice goes out as form field i.
     */
    @FormUrlEncoded
    @POST("purchaseorder/loadinvoiceproduk")
    fun getPurchaseTempDetail(
        @Header("Authorization") authorization: String,
        @Field("i") idInvoice: String
    ): io.reactivex.Single<PurchaseTempDetailResponse>

    @GET("purchaseorder/plafonpinjaman_json")
    fun getLoanPlafond(
        @Header("Authorization") authorization: String
    ): io.reactivex.Single<LoanPlafondResponse>

    @GET("purchaseorder/get_defaultaddress")
    fun getDefaultAddress(
        @Header("Authorization") authorization: String
    ): io.reactivex.Single<AddressResponse>

    /**
     * Same map-as-form-fields pattern as OrderApi.getNotes, but the response is decoded into
     * NotesResponse.
     */
    @FormUrlEncoded
    @POST("purchaseorder/notes_json")
    fun getNotes(
        @Header("Authorization") authorization: String,
        @FieldMap jsonData: HashMap<String, String>
    ): io.reactivex.Single<NotesResponse>

    @GET("purchaseorder/salespusat_json")
    fun getSalesCentral(
        @Header("Authorization") authorization: String
    ): io.reactivex.Single<ItemResponse>
}
