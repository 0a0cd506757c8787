package com.wellanix.android.config.network.response

import com.wellanix.android.config.network.response.transaction.TransactionError
import d.j.a.k
import d.j.a.p

/**
 * Absent keys take these defaults; "errors" fills error and "rows" fills data.
 */
@p(generateAdapter = true)
data class BaseResponse<T>(
    @k(name = "status") val status: String? = "",
    @k(name = "success") val success: Boolean = false,
    @k(name = "message") val message: String? = "",
    @k(name = "results") val results: Int? = 0,
    @k(name = "errors") var error: TransactionError? = TransactionError(),
    @k(name = "rows") val data: T? = null
)
