/*
 * Holds one sale record mapped to JSON by MartSaleJsonAdapter, with its line items kept in a
 * mutable list.
 */
package com.wellanix.android.data.mart.sale

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MartSale(
    @Json(name = "ni_ph") val niPh : String = "",
    @Json(name = "sd_ph") val sdPh : String = "",
    @Json(name = "ip_ph") val ipPh : String = "",
    @Json(name = "nmp_ph") val nmpPh : String = "",
    @Json(name = "q_ph") val qPh : Long? = 0,
    @Json(name = "pv_ph") val pvPh : Long? = 0,
    @Json(name = "ts_ph") val tsPh : Long? = 0)
{
    /**
     * Declared in the class body, so the data-class equals, hashCode, toString and copy ignore
     * this flag and itemList.
     */
    @Json(name = "is_expand") var isExpand : Boolean = false
    @Json(name = "detail") var itemList : MutableList<MartSaleItem> = arrayListOf()
}
