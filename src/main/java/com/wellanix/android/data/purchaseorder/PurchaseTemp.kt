/*
 * Holds one purchase record as Moshi reads and writes it. Each property is bound to a short JSON
 * key and has a default, so a record with missing keys still builds, and its rows sit in itemList.
 */
package com.wellanix.android.data.purchaseorder

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi uses PurchaseTempJsonAdapter for this type. Only quantity, send and notes accept a JSON
 * null.
 */
@JsonClass(generateAdapter = true)
data class PurchaseTemp (
    @Json(name = "nd") val invoiceNumber : String = "",
    @Json(name = "ci") val customerId : String = "",
    @Json(name = "sc") var salesCode : String = "",
    @Json(name = "sn") var salesName : String = "",
    @Json(name = "tv") var totalValue : String = "",
    @Json(name = "ts") var totalPrice : String = "",
    @Json(name = "sd") val saleDate : String = "",
    @Json(name = "ji") var quantity : String? = "",
    @Json(name = "krm") var send : String? = "",
    @Json(name = "nt") var notes : String? = "",
    @Json(name = "is_expand") var isExpand : Boolean = false,
    @Json(name = "item_list") var itemList : List<PurchaseTempItem> = arrayListOf(),
)
