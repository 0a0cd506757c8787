/*
 * Models the JSON reply listing banks: "bank" holds the Item list and "rows" is read as an Int.
 * Any missing key takes its default.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.Item
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BankResponse(
    @Json(name = "status")
    val status: String? = "",

    @Json(name = "success")
    val success: Boolean = false,

    @Json(name = "message")
    val message: String? = "",

    @Json(name = "rows")
    val rows: Int = 0,

    @Json(name = "bank")
    val bankList: List<Item> = arrayListOf()
)
