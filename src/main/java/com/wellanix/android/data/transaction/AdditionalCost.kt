/*
 * Holds one cost entry of three strings, read from JSON with empty-string defaults for absent keys
 * and passed between Android components as a Parcel.
 */
package com.wellanix.android.data.transaction

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdditionalCost(
    @Json(name = "key") val key: String = "",
    @Json(name = "value") val value: String = "",
    @Json(name = "nominal") val nominal: String? = "",
): Parcelable {
    companion object CREATOR : Parcelable.Creator<AdditionalCost> {
        /**
         * Reads fields in the same order writeToParcel writes them; key and value are forced to
         * non-null strings, and only nominal may come back null.
         */
        override fun createFromParcel(parcel: Parcel) = AdditionalCost(
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<AdditionalCost>(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(key)
        writeString(value)
        writeString(nominal)
    }

    /**
     * Zero: the Parcel holds no file descriptors.
     */
    override fun describeContents() = 0
}
