/*
 * Holds a customer's id, name and two status strings, read from and written to JSON with lowercase
 * keys, and stored as a Realm model.
 */
package com.wellanix.android.data.mart.pos

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.realm.RealmModel

@JsonClass(generateAdapter = true)
open class MartCustomer (
     @Json(name="customerid") var customerId: String = "",
     @Json(name="customername") var customerName: String = "",
     @Json(name="degreestatus") var degreeStatus: String = "",
     @Json(name="tradestatus") var tradeStatus: String = "",
)
: RealmModel
