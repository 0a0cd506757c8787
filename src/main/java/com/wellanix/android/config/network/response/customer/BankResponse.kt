/*
 * Models a JSON object with a status, a success flag, a message, an Int rows value and an Item
 * list read from the "bank" key, each with a default value.
 */
package com.wellanix.android.config.network.response.customer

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
    val bankList: MutableList<Item> = mutableListOf()
)
