/*
 * Declares the Retrofit endpoints for registering customers: card-id checks, lookup lists, member
 * and customer searches, saving, and entry history. Each returns an RxJava Single and takes the
 * Authorization value per call. The save and history calls accept any Map of form fields.
 */
package app.data.net.api

import com.wellanix.android.config.network.response.customer.BankResponse
import com.wellanix.android.config.network.response.customer.HistoryCustomerResponse
import com.wellanix.android.config.network.response.customer.ProfessionResponse
import com.wellanix.android.config.network.response.customer.SaveCustomerResponse
import com.wellanix.android.config.network.response.customer.SearchCustomerResponse
import com.wellanix.android.config.network.response.customer.ValidateCardIdResponse
import com.wellanix.android.config.network.response.customer.ValidateSponsorResponse
import com.wellanix.android.config.network.response.customer.ValidateUplineResponse
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface CustomerApi {
    /**
     * Posts the card id as code together with dob in one form body.
     */
    @FormUrlEncoded
    @POST("customer/ktp_json")
    fun validateCardId(
        @Header("Authorization") authorization: String,
        @Field("code") cardId: String,
        @Field("dob") dob: String
    ): io.reactivex.Single<ValidateCardIdResponse>

    @GET("dafconst/profession_json")
    fun getProfessions(
        @Header("Authorization") authorization: String
    ): io.reactivex.Single<ProfessionResponse>

    @GET("dafconst/bank_json")
    fun getBanks(
        @Header("Authorization") authorization: String
    ): io.reactivex.Single<BankResponse>

    /**
     * findSponsor and findUpline post to the same path with the same code field; only the response
     * class the body is decoded into differs.
     */
    @FormUrlEncoded
    @POST("customer/carimember")
    fun findSponsor(
        @Header("Authorization") authorization: String,
        @Field("code") memberCode: String
    ): io.reactivex.Single<ValidateSponsorResponse>

    @FormUrlEncoded
    @POST("customer/carimember")
    fun findUpline(
        @Header("Authorization") authorization: String,
        @Field("code") memberCode: String
    ): io.reactivex.Single<ValidateUplineResponse>

    /**
     * Uses the same code field name, but on a separate caricustomer path.
     */
    @FormUrlEncoded
    @POST("customer/caricustomer")
    fun searchCustomer(
        @Header("Authorization") authorization: String,
        @Field("code") memberCode: String
    ): io.reactivex.Single<SearchCustomerResponse>

    /**
     * Typed as Map, so read-only maps work here, unlike the HashMap parameters in the other API
     * interfaces.
     */
    @FormUrlEncoded
    @POST("customer/savecusttrans")
    fun saveCustomer(
        @Header("Authorization") authorization: String,
        @FieldMap fields: Map<String, String>
    ): io.reactivex.Single<SaveCustomerResponse>

    /**
     * Filters come in a caller-built map whose keys become the form field names.
     */
    @FormUrlEncoded
    @POST("customer/daftarentry_json")
    fun getCustomerHistory(
        @Header("Authorization") authorization: String,
        @FieldMap fields: Map<String, String>
    ): io.reactivex.Single<HistoryCustomerResponse>
}
