/*
 * Declares the Retrofit endpoints for login, logout, password reset, login options and the agent's
 * profile. Each returns an RxJava Single. loginAgent and forgotPassword carry no Authorization
 * header, while every other call takes it from the caller.
 */
package app.data.net.api

import com.wellanix.android.config.network.response.BaseResponse
import com.wellanix.android.config.network.response.user.EditProfileResponse
import com.wellanix.android.config.network.response.user.ProfileResponse
import com.wellanix.android.config.network.response.user.UsernameInfoResponse
import com.wellanix.android.data.user.User
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import java.util.HashMap

interface UserApi {
    @FormUrlEncoded
    @POST("login/agenstok_json")
    fun loginAgent(
            @FieldMap fields: HashMap<String, String>): io.reactivex.Single<UsernameInfoResponse>

    @FormUrlEncoded
    @POST("main/logout_api")
    fun logout(
            @Header("Authorization") authorization: String,
            @FieldMap fields: HashMap<String, String>): io.reactivex.Single<BaseResponse<Any>>

    /**
     * Posts user and pass as form fields, and decodes the reply directly into User, not into a
     * response wrapper.
     */
    @FormUrlEncoded
    @POST("login/login_api")
    fun login(
            @Header("Authorization") authorization: String,
            @Field("user") username: String,
            @Field("pass") password: String): io.reactivex.Single<User>

    @FormUrlEncoded
    @POST("login/forgotpass")
    fun forgotPassword(
            @FieldMap fields: HashMap<String, String>): io.reactivex.Single<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("option/savelogin")
    fun saveLoginOption(
            @Header("Authorization") authorization: String,
            @FieldMap fields: HashMap<String, String>): io.reactivex.Single<BaseResponse<Any>>

    /**
     * Profile reads and writes use the agenstok paths, not the ecommerce ones in CommerceApi.
     */
    @GET("agenstok/enroll_alamat")
    fun getProfile(
            @Header("Authorization") authorization: String): io.reactivex.Single<ProfileResponse>

    /**
     * All eight fields are non-null Strings, so each one is always sent. sub_district goes to
     * asneg and subDistrict goes to kor, so the argument order decides which value lands in which
     * field.
     */
    @FormUrlEncoded
    @POST("agenstok/savealamat")
    fun saveProfile(
            @Header("Authorization") authorization: String,
            @Field("tlp") phone: String,
            @Field("hp") mobile: String,
            @Field("em") email: String,
            @Field("add") address: String,
            @Field("p") postalCode: String,
            @Field("k") city: String,
            @Field("asneg") sub_district: String,
            @Field("kor") subDistrict: String): io.reactivex.Single<EditProfileResponse>
}
