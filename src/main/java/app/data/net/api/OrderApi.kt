/*
 * Declares Retrofit endpoints spread over several path prefixes: orderhm/, belian/, jualan/,
 * dafconst/, printpage/, purchaseorder/ and a top-level voucher. Every method sends the caller's
 * Authorization header value unchanged and returns an RxJava Single that emits one decoded
 * response or an error once subscribed. Lookups use GET query parameters or a few form fields.
 * submit_save, notes_json and hnicashnotes_json instead take a caller-built HashMap whose entries
 * each become a form field. The interface holds no state and imposes no call order.
 */
package app.data.net.api

import com.wellanix.android.config.network.response.ItemResponse
import com.wellanix.android.config.network.response.agent.AgentResponse
import com.wellanix.android.config.network.response.purchase.DetailPurchaseResponse
import com.wellanix.android.config.network.response.purchase.PurchaseResponse
import com.wellanix.android.config.network.response.sale.DetailSaleResponse
import com.wellanix.android.config.network.response.sale.SaleResponse
import com.wellanix.android.config.network.response.transaction.AdditionalCostResponse
import com.wellanix.android.config.network.response.transaction.CategoryResponse
import com.wellanix.android.config.network.response.transaction.CustomerResponse
import com.wellanix.android.config.network.response.transaction.DetailTransactionResponse
import com.wellanix.android.config.network.response.transaction.InvoiceResponse
import com.wellanix.android.config.network.response.transaction.OTPResponse
import com.wellanix.android.config.network.response.transaction.PasswordResponse
import com.wellanix.android.config.network.response.transaction.PaymentMethodResponse
import com.wellanix.android.config.network.response.transaction.ProductResponse
import com.wellanix.android.config.network.response.transaction.ProductStockResponse
import com.wellanix.android.config.network.response.transaction.TransactionResponse
import com.wellanix.android.config.network.response.transaction.VoucherResponse

import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface OrderApi {
    /**
     * Same shape as MartApi.getStaff, but the password travels in field staffpass and the path is
     * under orderhm/.
     */
    @FormUrlEncoded
    @POST("orderhm/getstaff")
    fun getStaff(
            @Header("Authorization") authorization: String,
            @Field("staffpass") staffPass: String
    ): io.reactivex.Single<PasswordResponse>

    /**
     * The caller owns the field names: each entry of jsonData is posted as a separate key=value
     * form field, not as one encoded string.
     */
    @FormUrlEncoded
    @POST("orderhm/submit_save")
    fun submitSave(
            @Header("Authorization") authorization: String,
            @FieldMap jsonData: HashMap<String, String>
    ): io.reactivex.Single<TransactionResponse>

    @GET("orderhm/loadinvoice")
    fun loadInvoice(
            @Header("Authorization") authorization: String,
            @Query("i") invoiceNumber: String,
            @Query("m") invoiceDate: String
    ): io.reactivex.Single<InvoiceResponse>

    /**
     * GET with the id in query parameter code; getSaleDetail below is identical apart from its
     * path and response type.
     */
    @GET("belian/belid_json")
    fun getPurchaseDetail(
            @Header("Authorization") authorization: String,
            @Query("code") id: String
    ): io.reactivex.Single<DetailPurchaseResponse>

    @GET("jualan/juald_json")
    fun getSaleDetail(
            @Header("Authorization") authorization: String,
            @Query("code") id: String
    ): io.reactivex.Single<DetailSaleResponse>

    @GET("dafconst/carabayar_json")
    fun getPaymentMethods(
            @Header("Authorization") authorization: String
    ): io.reactivex.Single<PaymentMethodResponse>

    /**
     * agentMember is posted as field c, the same field name that getSales uses for countx.
     */
    @FormUrlEncoded
    @POST("orderhm/caricust_json")
    fun getCustomerAgent(
            @Header("Authorization") authorization: String,
            @Field("c") agentMember: String
    ): io.reactivex.Single<AgentResponse>

    /**
     * getNotes and getHnicashNotes share this signature and the OTPResponse type, and differ only
     * in path.
     */
    @FormUrlEncoded
    @POST("orderhm/notes_json")
    fun getNotes(
            @Header("Authorization") authorization: String,
            @FieldMap jsonData: HashMap<String, String>
    ): io.reactivex.Single<OTPResponse>

    /**
     * The request carries three form fields (wf, j and ci) and no barcode field of its own.
     */
    @FormUrlEncoded
    @POST("orderhm/barcode_json")
    fun getProductByBarcode(
            @Header("Authorization") authorization: String,
            @Field("wf") warehouseId: String,
            @Field("j") invoiceId: String,
            @Field("ci") memberId: String
    ): io.reactivex.Single<ProductResponse>

    /**
     * countx goes in field c and the two dates in d1 and d2, all as raw strings with no format
     * checked here.
     */
    @FormUrlEncoded
    @POST("jualan/jual_json")
    fun getSales(
            @Header("Authorization") authorization: String,
            @Field("c") countx: String,
            @Field("d1") firstDate: String,
            @Field("d2") secondDate: String
    ): io.reactivex.Single<SaleResponse>

    @FormUrlEncoded
    @POST("orderhm/getcustomer_json")
    fun getCustomer(
            @Header("Authorization") authorization: String,
            @Field("code") agentMember: String,
            @Field("jual") memberName: String
    ): io.reactivex.Single<CustomerResponse>

    @GET("dafconst/biaya_json")
    fun getAdditionalCosts(
            @Header("Authorization") authorization: String
    ): io.reactivex.Single<AdditionalCostResponse>

    /**
     * Only one query parameter, e, is sent, whereas MartApi.getPosInvoice also passes s.
     */
    @GET("printpage/rptinvoice")
    fun getInvoiceDetail(
            @Header("Authorization") authorization: String,
            @Query("e") nota: String
    ): io.reactivex.Single<DetailTransactionResponse>

    /**
     * A second payment-method source: this one reads from purchaseorder/ and decodes a generic
     * ItemResponse, while getPaymentMethods reads from dafconst/ into PaymentMethodResponse.
     */
    @GET("purchaseorder/paymethod_json")
    fun getPaymentMethodItems(
            @Header("Authorization") authorization: String
    ): io.reactivex.Single<ItemResponse>

    /**
     * Field j carries invoiceId here as in getProductByBarcode, and field c carries countx as in
     * getSales.
     */
    @FormUrlEncoded
    @POST("dafconst/getproductbycode_json")
    fun getProductStock(
            @Header("Authorization") authorization: String,
            @Field("code") code: String,
            @Field("j") invoiceId: String,
            @Field("c") countx: String
    ): io.reactivex.Single<ProductStockResponse>

    /**
     * Retrofit drops a null month or year from the form, and non-null values are sent as decimal
     * text, e.g. month 12 becomes m=12.
     */
    @FormUrlEncoded
    @POST("belian/beli_json")
    fun getPurchases(
            @Header("Authorization") authorization: String,
            @Field("m") month: Int?,
            @Field("y") year: Int?
    ): io.reactivex.Single<PurchaseResponse>

    @GET("dafconst/jualan_json")
    fun getCategories(
            @Header("Authorization") authorization: String
    ): io.reactivex.Single<CategoryResponse>

    /**
     * The only path without a prefix; customerId is appended as the query parameter customer_id.
     */
    @GET("voucher")
    fun getVoucher(
            @Header("Authorization") authorization: String,
            @Query("customer_id") customerId: String
    ): io.reactivex.Single<VoucherResponse>

    @FormUrlEncoded
    @POST("orderhm/hnicashnotes_json")
    fun getHnicashNotes(
            @Header("Authorization") authorization: String,
            @FieldMap jsonData: HashMap<String, String>
    ): io.reactivex.Single<OTPResponse>
}
