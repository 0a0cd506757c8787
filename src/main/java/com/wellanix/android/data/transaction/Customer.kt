/*
 * Holds customer data that Realm stores and Moshi reads from JSON, where address comes from the
 * addr key.
 */
package com.wellanix.android.data.transaction

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import io.realm.RealmModel
import io.realm.annotations.RealmClass

/**
 * The class is open and built only from vars that default to an empty string, so Realm can
 * subclass it and Kotlin supplies a no-argument constructor.
 */
@RealmClass
@JsonClass(generateAdapter = true)
open class Customer(
    @Json(name = "addr") var address: String = "",
    @Json(name = "bkit") var bkit: String = "",
    @Json(name = "ci") var ci: String = "",
    @Json(name = "cn") var cn: String = "",
    @Json(name = "ds") var ds: String = "",
    @Json(name = "dsts") var dsts: String = "",
    @Json(name = "ia") var ia: String = "",
    @Json(name = "na") var na: String = "",
    @Json(name = "np") var np: String = "",
    @Json(name = "t") var t: String = "",
    @Json(name = "ts") var ts: String = "",
    @Json(name = "un") var un: String = "",
) : RealmModel
