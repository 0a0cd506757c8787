/*
 * Holds the payment method reply, reading the JSON key carabayar into paymentMethodList; each
 * property has a default, so a key missing from the JSON still yields an object.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.wellanix.android.data.Item

@JsonClass(generateAdapter = true)
data class PaymentMethodResponse(
    @Json(name = "status") val status: String? = "",
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = "",
    @Json(name = "result") val result: Int = 0,
    @Json(name = "carabayar") val paymentMethodList: MutableList<Item> = mutableListOf()
)
