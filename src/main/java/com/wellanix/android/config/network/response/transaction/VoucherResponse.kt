/*
 * Holds a voucher-list reply: status, success flag, message, numeric result and the vouchers under
 * "data", each with a default used when its key is absent.
 */
package com.wellanix.android.config.network.response.transaction

import com.wellanix.android.data.transaction.Voucher
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VoucherResponse(
    @Json(name = "status")
    val status: String? = "",

    @Json(name = "success")
    val success: Boolean = false,

    @Json(name = "message")
    val message: String? = "",

    @Json(name = "result")
    val result: Int = 0,

    @Json(name = "data")
    val voucherList: List<Voucher> = ArrayList(),
)
