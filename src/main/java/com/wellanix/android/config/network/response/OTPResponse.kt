/*
 * Moshi decodes an OTP reply into this class: status fields plus one Otp.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.wellanix.android.data.transaction.Otp

/**
 * JSON key "rows" fills otp, and any absent key keeps its Kotlin default.
 */
@JsonClass(generateAdapter = true)
data class OTPResponse(

        @Json(name = "status") val status: String? = "",
        @Json(name = "success") val success: Boolean = false,
        @Json(name = "message") val message: String? = "",

        @Json(name = "result") val result: Int = 0,
        @Json(name = "rows") val otp: Otp? = Otp()
)
