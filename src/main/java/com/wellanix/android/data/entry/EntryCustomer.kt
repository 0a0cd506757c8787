/*
 * Stores one customer's entry data as a Realm model whose properties are mapped to short JSON keys
 * by @Json, and @JsonClass asks Moshi for a generated adapter. Every property except id and mode
 * is a nullable String that starts as null. The adapter builds instances with the no-argument
 * constructor, so these initial values are what a JSON object without those keys leaves in place.
 */
package com.wellanix.android.data.entry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.realm.RealmModel

/**
 * open lets Realm subclass the model.
 */
@JsonClass(generateAdapter = true)
open class EntryCustomer : RealmModel {

    var id: Int = 1

    @Json(name = "mode")
    var mode: String = ""

    @Json(name = "ic")
    var identityNumber: String? = null

    @Json(name = "jk")
    var gender: String? = null

    @Json(name = "pob")
    var placeOfBirth: String? = null

    @Json(name = "dob")
    var dateOfBirth: String? = null

    @Json(name = "j")
    var profession: String? = null

    @Json(name = "ms")
    var marriageStatus: String? = null

    @Json(name = "cn")
    var customerName: String? = null

    @Json(name = "noacc")
    var bankAccountName: String? = null

    @Json(name = "na")
    var bankAccountNumber: String? = null

    @Json(name = "bc")
    var bankCity: String? = null

    @Json(name = "bn")
    var bankName: String? = null

    @Json(name = "mp")
    var mobilePhone: String? = null

    @Json(name = "e")
    var email: String? = null

    @Json(name = "addr1")
    var address: String? = null

    @Json(name = "r")
    var province: String? = null

    @Json(name = "ci")
    var ci: String? = null

    @Json(name = "c")
    var city: String? = null

    @Json(name = "n")
    var country: String? = null

    @Json(name = "pc")
    var postalCode: String? = null

    @Json(name = "sn")
    var sponsorName: String? = null

    @Json(name = "upln")
    var uplineName: String? = null

    @Json(name = "si")
    var sponsorId: String? = null

    @Json(name = "upl")
    var uplineId: String? = null

    @Json(name = "jk_name")
    var genderName: String? = null

    @Json(name = "ms_name")
    var marriageStatusName: String? = null
}
