/*
 * Seven String fields, each empty by default, which OtpJsonAdapter maps to the JSON keys named in
 * their @Json annotations, such as tipe for type and j for token.
 */
package com.wellanix.android.data.transaction

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Otp(
    @Json(name = "tipe")
    val type: String = "",
    @Json(name = "nohp")
    val phoneNumber: String = "",
    @Json(name = "otpnote")
    val otpNode: String = "",
    @Json(name = "ecash")
    val eCash: String = "",
    @Json(name = "j")
    val token: String = "",
    @Json(name = "t")
    val total: String = "",
    @Json(name = "msg")
    val message: String = ""
)
