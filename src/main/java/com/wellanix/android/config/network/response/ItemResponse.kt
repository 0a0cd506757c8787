package com.wellanix.android.config.network.response

import com.wellanix.android.data.Item
import d.j.a.k
import d.j.a.p

/**
 * A missing "rows" yields an empty list; the adapter rejects null.
 */
@p(generateAdapter = true)
data class ItemResponse(
    @k(name = "status") val status: String? = "",
    @k(name = "success") val success: Boolean = false,
    @k(name = "message") val message: String? = "",
    @k(name = "results") val results: Int? = 0,
    @k(name = "rows") val list: List<Item> = ArrayList()
)
