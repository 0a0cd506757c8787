/*
 * Holds a status reply whose JSON key rows is read into provinceList of Item values, alongside
 * status, success, message and a results count. Each has a default for absent keys.
 */
package com.wellanix.android.config.network.response.agent

import com.wellanix.android.data.Item
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgentStatusResponse(
      @Json(name= "status")
      val status: String? = "",
      @Json(name="success")
      val success: Boolean = false,
      @Json(name="message")
      val message: String? = "",
      @Json(name ="results")
      val results: Int = 0,
      @Json(name="rows")
      val provinceList: List<Item> = ArrayList()
)
