/*
 * Holds a payment-method reply: status, success flag, message, result code and the Item list under
 * the JSON key "carabayar", each taking its default when the key is absent.
 */
package com.wellanix.android.config.network.response.transaction

import com.wellanix.android.data.Item
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethodResponse(
    @Json(name = "status") val status: String? = "",
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "result") val result: Int = 0,
    @Json(name = "carabayar") val paymentMethodList: List<Item> = ArrayList()
)
