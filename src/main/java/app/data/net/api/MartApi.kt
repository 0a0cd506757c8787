/*
 * Declares Retrofit endpoints under halalmart/, plus one printpage/ invoice call, resolved against
 * the base URL of the Retrofit instance that builds it. Every method passes the caller's
 * Authorization header value through unchanged and returns an RxJava Single that sends the request
 * when subscribed, then emits one decoded response or an error. Form-encoded POSTs carry named
 * fields and GETs carry query parameters. The interface keeps no state, so calls can be made in
 * any order.
 */
package app.data.net.api

import com.wellanix.android.config.network.response.BaseResponse
import com.wellanix.android.config.network.response.martpos.MartInvoiceProduct
import com.wellanix.android.config.network.response.martpos.MartInvoiceResponse
import com.wellanix.android.config.network.response.martpos.MartPosResponse
import com.wellanix.android.config.network.response.martpos.MartProductResponse
import com.wellanix.android.config.network.response.martpos.MartProductStock
import com.wellanix.android.config.network.response.martpurchase.MartPurchaseResponse
import com.wellanix.android.config.network.response.martsale.MartSaleResponse
import com.wellanix.android.config.network.response.transaction.PasswordResponse
import com.wellanix.android.data.mart.pos.MartCustomer
import com.wellanix.android.data.mart.pos.MartPayment
import com.wellanix.android.data.mart.pos.MartPosResult
import com.wellanix.android.data.mart.purchase.MartPurchaseItem
import com.wellanix.android.data.mart.sale.MartSaleItem

import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface MartApi {
    @FormUrlEncoded
    @POST("halalmart/getstaff")
    fun getStaff(
            @Header("Authorization") authorization: String,
            @Field("staffpasshm") staffPassHM: String
    ): io.reactivex.Single<PasswordResponse>

    /**
     * Each map entry becomes its own form field, so the caller chooses the key names the server
     * reads, and an empty map posts an empty form.
     */
    @FormUrlEncoded
    @POST("halalmart/submit_save")
    fun submitSave(
            @Header("Authorization") authorization: String,
            @FieldMap body: HashMap<String, String>
    ): io.reactivex.Single<MartPosResponse>

    /**
     * Both values are URL-encoded into the query string, e.g. invoiceNumber "A1" and invoiceDate
     * "x" give ?i=A1&m=x.
     */
    @GET("halalmart/loadinvoice")
    fun loadInvoice(
            @Header("Authorization") authorization: String,
            @Query("i") invoiceNumber: String,
            @Query("m") invoiceDate: String
    ): io.reactivex.Single<MartInvoiceResponse>

    /**
     * With no form fields, this POST goes out with an empty body and only the Authorization
     * header.
     */
    @POST("halalmart/getproduktransaksi")
    fun getProductTransactions(
            @Header("Authorization") authorization: String
    ): io.reactivex.Single<MartProductResponse>

    @FormUrlEncoded
    @POST("halalmart/sentstoreproduk")
    fun getStoreProducts(
            @Header("Authorization") authorization: String,
            @Field("o") month: String
    ): io.reactivex.Single<BaseResponse<List<MartInvoiceProduct>>>

    /**
     * Posts nota as field ni; getSaleDetails below sends the same field to a different path and
     * decodes sale items instead of purchase items.
     */
    @FormUrlEncoded
    @POST("halalmart/detail_pembelian_json")
    fun getPurchaseDetails(
            @Header("Authorization") authorization: String,
            @Field("ni") nota: String
    ): io.reactivex.Single<BaseResponse<List<MartPurchaseItem>>>

    @FormUrlEncoded
    @POST("halalmart/detail_penjualan_json")
    fun getSaleDetails(
            @Header("Authorization") authorization: String,
            @Field("ni") nota: String
    ): io.reactivex.Single<BaseResponse<List<MartSaleItem>>>

    @FormUrlEncoded
    @POST("halalmart/pembelian_json")
    fun getPurchases(
            @Header("Authorization") authorization: String,
            @Field("mPH") month: Int?,
            @Field("yPH") year: Int?
    ): io.reactivex.Single<MartPurchaseResponse>

    @FormUrlEncoded
    @POST("halalmart/getsaldoproduktransaksi")
    fun getProductStock(
            @Header("Authorization") authorization: String,
            @Field("pid") productId: String
    ): io.reactivex.Single<BaseResponse<MartProductStock>>

    @FormUrlEncoded
    @POST("halalmart/getcustomer")
    fun getCustomer(
            @Header("Authorization") authorization: String,
            @Field("cid") cid: String
    ): io.reactivex.Single<BaseResponse<MartCustomer>>

    /**
     * Both date strings are sent exactly as given, and no format is checked here.
     */
    @FormUrlEncoded
    @POST("halalmart/penjualan_json")
    fun getSales(
            @Header("Authorization") authorization: String,
            @Field("sdPH") startDate: String,
            @Field("endPH") endDate: String
    ): io.reactivex.Single<MartSaleResponse>

    @GET("halalmart/carabayar")
    fun getPaymentMethods(
            @Header("Authorization") authorization: String
    ): io.reactivex.Single<BaseResponse<List<MartPayment>>>

    /**
     * Unlike the other calls, this path sits under printpage/; the invoice number and date go out
     * as query parameters e and s.
     */
    @GET("printpage/invhalalmart")
    fun getPosInvoice(
            @Header("Authorization") authorization: String,
            @Query("e") invoiceNumber: String,
            @Query("s") invoiceDate: String
    ): io.reactivex.Single<BaseResponse<MartPosResult>>
}
