package com.wellanix.android.config.network.response.martpos

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is a non-null String, and a missing key leaves it empty.
 */
@JsonClass(generateAdapter = true)
data class MartProductStock (
    @Json(name = "pv") var pv : String = "",
    @Json(name = "am") var am : String = "",
    @Json(name = "bl") var bl : String = "",
    @Json(name = "fh") var fh : String = "",
    @Json(name = "pn") var pn : String = ""
) {
    // The app's code reads these properties under these names too.
    val blCode get() = bl
}
