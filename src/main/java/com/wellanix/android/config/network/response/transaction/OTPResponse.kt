/*
 * Holds an OTP reply: status and message strings, a success flag, an integer read from the JSON
 * key result, and an Otp read from the key rows into otp.
 */
package com.wellanix.android.config.network.response.transaction

import com.wellanix.android.data.transaction.Otp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OTPResponse(
        @Json(name = "status") val status: String? = "",
        @Json(name = "success") val success: Boolean = false,
        @Json(name = "message") val message: String? = "",
        @Json(name = "result") val result: Int = 0,
        @Json(name = "rows") val otp: Otp? = Otp()
)
