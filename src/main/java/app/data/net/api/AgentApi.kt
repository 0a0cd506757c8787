/*
 * Declares the Retrofit endpoints for agent stock data, each returning an RxJava Single that sends
 * its request only once subscribed. Every call takes the Authorization header value from the
 * caller, so the token is supplied per call and is not stored here. GET endpoints carry nothing
 * but that header. POST endpoints send form-encoded bodies built from single fields or from a map
 * the caller fills.
 */
package app.data.net.api

import com.wellanix.android.config.network.response.ItemResponse
import com.wellanix.android.config.network.response.agent.AgentRegistrationResponse
import com.wellanix.android.config.network.response.agent.AgentStockResponse
import com.wellanix.android.config.network.response.agent.BcResponse
import com.wellanix.android.config.network.response.agent.RegistrationHistoryResponse
import com.wellanix.android.config.network.response.order.OrderInfoResponse
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import java.util.HashMap

interface AgentApi {
    @GET("agenstok/jual_json")
    fun getAgentRegistrations(
            @Header("Authorization") authorization: String): io.reactivex.Single<AgentRegistrationResponse>

    @GET("agenstok/niaga_json")
    fun getItems(
            @Header("Authorization") authorization: String): io.reactivex.Single<ItemResponse>

    @GET("agenstok/daftarbc_json")
    fun getBcList(
            @Header("Authorization") authorization: String): io.reactivex.Single<BcResponse>

    /**
     * Keys and values of the map are URL-encoded into the body as given, and the caller decides
     * which keys are sent.
     */
    @FormUrlEncoded
    @POST("agenstok/agenstok_json")
    fun getAgentStock(
            @Header("Authorization") authorization: String,
            @FieldMap fields: HashMap<String, String>): io.reactivex.Single<AgentStockResponse>

    /**
     * Int arguments are sent as their decimal text, so month 3 posts m=3.
     */
    @FormUrlEncoded
    @POST("agenstok/historyagen_json")
    fun getRegistrationHistory(
            @Header("Authorization") authorization: String,
            @Field("m") month: Int,
            @Field("y") year: Int): io.reactivex.Single<RegistrationHistoryResponse>

    @FormUrlEncoded
    @POST("agenstok/submit_save")
    fun saveRegistration(
            @Header("Authorization") authorization: String,
            @FieldMap fields: HashMap<String, String>): io.reactivex.Single<AgentRegistrationResponse>

    @FormUrlEncoded
    @POST("agenstok/order_info")
    fun getOrderInfo(
            @Header("Authorization") authorization: String,
            @Field("nd") nd: String,
            @Field("onc") onc: String): io.reactivex.Single<OrderInfoResponse>
}
