/*
 * Declares two form-encoded Retrofit POST endpoints for balance lookups, each returning an RxJava
 * Single and taking the Authorization token per call.
 */
package app.data.net.api

import com.wellanix.android.config.network.response.balance.BalanceResponse
import com.wellanix.android.config.network.response.martbalance.MartBalanceResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface BalanceApi {
    @FormUrlEncoded
    @POST("halalmart/saldo_json")
    fun getMartBalance(
        @Header("Authorization") token: String,
        @Field("vsh") memberCode: String,
        @Field("bsh") month: Int?,
        @Field("tsh") year: Int?
    ): io.reactivex.Single<MartBalanceResponse>

    @FormUrlEncoded
    @POST("saldocabang/enrollsaldo_json")
    fun getBalance(
        @Header("Authorization") token: String,
        @Field("query") query: String,
        @Field("start") start: Int?,
        @Field("m") month: Int?,
        @Field("y") year: Int?
    ): io.reactivex.Single<BalanceResponse>
}
