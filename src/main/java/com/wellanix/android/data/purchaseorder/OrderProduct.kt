/*
 * Represents one product line of a purchase order, serialized with short JSON keys and also
 * declared as a Realm model.
 */
package com.wellanix.android.data.purchaseorder

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.realm.RealmModel

@JsonClass(generateAdapter = true)
open class OrderProduct(
    @Json(name = "no") var no: Int = 0,
    @Json(name = "b") var b: String = "",
    @Json(name = "pc") var pc: String? = "",
    @Json(name = "pn") var pn: String = "",
    @Json(name = "mp") var mp: Long = 0L,
    @Json(name = "vp") var vp: Long = 0L,
    @Json(name = "pl") var pl: Long = 0L,
    @Json(name = "url_image") var imageUrl: String? = "",
    @Json(name = "st") var status: String? = ""
): RealmModel {
  /**
   * Declared in the body, so it is not a constructor parameter and holds 0 until it is assigned.
   */
  @Json(name = "quantity") var quantity: Int = 0
}
