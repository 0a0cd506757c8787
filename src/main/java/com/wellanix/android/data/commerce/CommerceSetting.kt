/*
 * Holds thirteen string fields that Moshi reads and writes under the short JSON keys given by
 * @Json, such as nm for name. Every field defaults to an empty string, so an instance can be built
 * with no arguments.
 */
package com.wellanix.android.data.commerce

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each default here is what the adapter's mask-driven constructor call supplies for a key missing
 * from the JSON.
 */
@JsonClass(generateAdapter = true)
data class CommerceSetting(
    @Json(name = "nm")
    val name: String = "",
    @Json(name = "tlp")
    val telephone: String = "",
    @Json(name = "hp")
    val homepage: String = "",
    @Json(name = "em")
    val email: String = "",
    @Json(name = "ad")
    val address: String = "",
    @Json(name = "p")
    val phone: String = "",
    @Json(name = "kp")
    val mobilePhone: String = "",
    @Json(name = "k")
    val key: String = "",
    @Json(name = "kec")
    val fax: String = "",
    @Json(name = "st")
    val state: String = "",
    @Json(name = "lu")
    val lastUpdated: String = "",
    @Json(name = "kor")
    val koreanName: String = "",
    @Json(name = "mkor")
    val mobileKorean: String = ""
) {
    // Labels follow the JSON keys rather than the property names.
    override fun toString(): String =
        "CommerceSetting(nm=$name, tlp=$telephone, hp=$homepage, em=$email, ad=$address, p=$phone, " +
            "kp=$mobilePhone, k=$key, kec=$fax, st=$state, lu=$lastUpdated, kor=$koreanName, mkor=$mobileKorean)"
}
