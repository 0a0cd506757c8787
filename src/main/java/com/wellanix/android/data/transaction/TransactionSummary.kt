/*
 * Holds one summary row. Any absent key defaults to an empty string, and only currency accepts
 * null.
 */
package com.wellanix.android.data.transaction

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransactionSummary(
    @Json(name = "bilitem") val totalItems: String = "",
    @Json(name = "employee_id") val employeeId: String = "",
    @Json(name = "kdharga") val currency: String? = "",
    @Json(name = "total_valuepoint") val totalValuePoint: String = "",
    @Json(name = "total_valuesales") val totalValueSales: String = ""
)
