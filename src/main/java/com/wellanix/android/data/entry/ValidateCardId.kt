/*
 * Holds two required strings that Moshi reads and writes under the keys ci and cn.
 */
package com.wellanix.android.data.entry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateCardId(
  @Json(name = "ci")
  val ci: String,
  @Json(name = "cn")
  val cn: String
)
