/*
 * Holds one sales order header as read from JSON, mapping each wire key to a property; every field
 * is a String defaulting to empty, including the totals and the item count.
 */
package com.wellanix.android.data.mart.pos

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The twelve defaults let PosHeaderJsonAdapter leave any key out of the input and still build an
 * instance.
 */
@JsonClass(generateAdapter = true)
data class PosHeader(
    @Json(name = "order_number") val invoiceNumber: String = "",
    @Json(name = "sales_date") val salesDate: String = "",
    @Json(name = "create_date") val createDate: String = "",
    @Json(name = "customer_id") val customerId: String = "",
    @Json(name = "customer_name") val customerName: String = "",
    @Json(name = "custPhn") val customerPhone: String = "",
    @Json(name = "address") val address: String = "",
    @Json(name = "sales_code") val salesId: String = "",
    @Json(name = "sales_name") val salesName: String = "",
    @Json(name = "total_valuesales") val totalValueSales: String = "",
    @Json(name = "total_valuepoint") val totalValuePoint: String = "",
    @Json(name = "qtyitem") val totalItems: String = "",
)
