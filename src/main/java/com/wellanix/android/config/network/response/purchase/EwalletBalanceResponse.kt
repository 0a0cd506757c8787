/*
 * Models an e-wallet balance reply: a success flag, two message strings read from "message" and
 * "msg", and an EwalletBalance taken from "rows". When "rows" is absent it defaults to a new
 * EwalletBalance. balance returns the same object as data.
 */
package com.wellanix.android.config.network.response.purchase

import com.wellanix.android.data.payment.EwalletBalance
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EwalletBalanceResponse(
    @Json(name = "success")
    val success: Boolean = false,

    @Json(name = "message")
    val message: String = "",

    @Json(name = "msg")
    val msg: String = "",

    @Json(name = "rows")
    val data: EwalletBalance? = EwalletBalance()
) {
    // The app's code reads these properties under these names too.
    val balance get() = data
}
