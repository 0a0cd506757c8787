/*
 * Holds one customer record, and Moshi maps it from short JSON keys to these property names. Only
 * ci and customerName are non-null; every other field may be absent or null in the JSON and then
 * stays null. The @Json names must match the keys that SearchCustomerJsonAdapter reads and writes.
 */
package com.wellanix.android.data.entry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This annotation lets Moshi find SearchCustomerJsonAdapter by its name for this type, instead of
 * using reflection.
 */
@JsonClass(generateAdapter = true)
data class SearchCustomer(
  @Json(name = "ci")
  val ci: String,
  @Json(name = "cn")
  val customerName: String,
  @Json(name = "jk")
  val gender: String?,
  @Json(name = "ms")
  val marriageStatus: String?,
  @Json(name = "ic")
  val identityCard: String?,
  @Json(name = "pob")
  val placeOfBirth: String?,
  @Json(name = "dob")
  val dateOfBirth: String?,
  @Json(name = "addr1")
  val address1: String?,
  @Json(name = "addr2")
  val address2: String?,
  @Json(name = "pc")
  val postalCode: String?,
  @Json(name = "r")
  val province: String?,
  @Json(name = "n")
  val country: String?,
  @Json(name = "c")
  val city: String?,
  @Json(name = "j")
  val profession: String?,
  @Json(name = "mp")
  val mobilePhone: String?,
  @Json(name = "e")
  val email: String?,
  @Json(name = "na")
  val bankAccountNumber: String?,
  @Json(name = "bn")
  val bankName: String?,
  @Json(name = "bc")
  val bankCity: String?,
  @Json(name = "noacc")
  val bankAccountName: String?,
  @Json(name = "upl")
  val uplineId: String?,
  @Json(name = "upln")
  val uplineName: String?,
  @Json(name = "di")
  val invoiceDate: String?,
  @Json(name = "si")
  val sponsorId: String?,
  @Json(name = "sn")
  val sponsorName: String?
)
