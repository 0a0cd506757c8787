/*
 * Stores eleven profile strings that Realm persists and Moshi maps to JSON, each under a key equal
 * to its property name.
 */
package com.wellanix.android.data.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.realm.RealmModel
import io.realm.annotations.RealmClass

/**
 * Each parameter defaults to an empty string, so Kotlin also provides a no-argument constructor;
 * only em, kor and tlp accept null.
 */
@RealmClass
@JsonClass(generateAdapter = true)
open class Profile(
    @Json(name = "nm")
    var nm: String = "",

    @Json(name = "ad")
    var ad: String = "",

    @Json(name = "em")
    var em: String? = "",

    @Json(name = "hp")
    var hp: String = "",

    @Json(name = "k")
    var k: String = "",

    @Json(name = "kor")
    var kor: String? = "",

    @Json(name = "lu")
    var lu: String = "",

    @Json(name = "mkor")
    var mkor: String = "",

    @Json(name = "p")
    var p: String = "",

    @Json(name = "st")
    var st: String = "",

    @Json(name = "tlp")
    var tlp: String? = ""
) : RealmModel
