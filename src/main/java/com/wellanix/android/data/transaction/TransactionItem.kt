/*
 * Holds one line item of a transaction as read from JSON. Every field is kept as a string and
 * defaults to an empty string when its key is absent.
 */
package com.wellanix.android.data.transaction

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each property maps a snake_case JSON key to its own name. Numeric-looking values such as
 * quantity and unit price stay strings, so callers must parse them.
 */
@JsonClass(generateAdapter = true)
data class TransactionItem(
    @Json(name = "id") val itemId: String = "",
    @Json(name = "order_number") val orderNumber: String = "",
    @Json(name = "product_code") val productCode: String = "",
    @Json(name = "product_id") val productId: String = "",
    @Json(name = "product_name") val productName: String = "",
    @Json(name = "quantity") val quantity: String = "",
    @Json(name = "sales_date") val salesDate: String = "",
    @Json(name = "unit_price") val unitPrice: String = "",
    @Json(name = "value_point") val valuePoint: String = ""
)
