/*
 * Holds one purchase record for Moshi to read and write; only the six constructor values take part
 * in equals, hashCode, toString and copy, not isExpand or itemList.
 */
package com.wellanix.android.data.mart.purchase

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MartPurchase(
    @Json(name = "ni_ph") var niPh: String = "",
    @Json(name = "cd_ph") var cdPh: String = "",
    @Json(name = "m_ph") var mPh: String = "",
    @Json(name = "q_ph") var qPh: Long? = 0L,
    @Json(name = "pv_ph") var pvPh: Long? = 0L,
    @Json(name = "ts_ph") var tsPh: Long? = 0L
) {
    @Json(name = "is_expand")
    var isExpand: Boolean = false

    @Json(name = "detail")
    var itemList: List<MartPurchaseItem> = arrayListOf()
}
