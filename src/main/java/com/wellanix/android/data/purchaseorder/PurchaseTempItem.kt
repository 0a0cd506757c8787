/*
 * Holds one row of a PurchaseTemp's itemList: six string properties, each bound to a short JSON
 * key and set to an empty string when that key is absent.
 */
package com.wellanix.android.data.purchaseorder

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseTempItem (
    @Json(name = "pc") val productCode : String = "",
    @Json(name = "pn") val productName : String = "",
    @Json(name = "vp") var vp : String = "",
    @Json(name = "up") var up : String = "",
    @Json(name = "q") var quantity : String = "",
    @Json(name = "t") var total : String = "",
)
