package com.wellanix.android.config.network.response.purchase

import com.wellanix.android.data.payment.LoanPlafond

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing "rows" key yields LoanPlafond(), while an explicit JSON null yields null.
 */
@JsonClass(generateAdapter = true)
data class LoanPlafondResponse(
    @Json(name = "success")
    val success: Boolean = false,
    @Json(name = "message")
    val message: String = "",
    @Json(name = "rows")
    val data: LoanPlafond? = LoanPlafond()
) {
    // The app's code reads these properties under these names too.
    val plafond get() = data
}
