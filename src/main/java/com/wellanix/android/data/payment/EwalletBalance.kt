/*
 * Moshi model holding a nullable description string and Long amount, read from the keys descsaldo
 * and saldo.
 */
package com.wellanix.android.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EwalletBalance(
    @Json(name = "descsaldo") val balanceDesc: String? = "",
    @Json(name = "saldo") val balance: Long? = 0
)
