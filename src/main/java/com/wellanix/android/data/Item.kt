/*
 * Holds one nullable key and value pair that Moshi maps from the JSON names "key" and "value" and
 * that Android can pass through a Parcel; both strings default to empty.
 */
package com.wellanix.android.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Item(
    @Json(name = "key")
    var key: String? = "",
    @Json(name = "value")
    var value: String? = ""
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Item> {
        override fun createFromParcel(parcel: Parcel): Item {
            return Item(parcel)
        }

        override fun newArray(size: Int): Array<Item?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads key then value, the same order writeToParcel writes them; a null string that was
     * written comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }
}
