/*
 * Moshi model of six nullable fields, three strings and three Long amounts, read from the keys
 * shown and defaulting to empty strings and zero.
 */
package com.wellanix.android.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoanPlafond(
    @Json(name = "descsaldo") val balanceDesc: String? = "",
    @Json(name = "tglmulai") val startDate: String? = "",
    @Json(name = "tglakhir") val endDate: String? = "",
    @Json(name = "plafon") val plafond:Long? = 0,
    @Json(name = "ttlpinjam") val loanTotal:Long? = 0,
    @Json(name = "saldo") val balance:Long? = 0
)
