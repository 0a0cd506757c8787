/*
 * Holds one payment entry as three nullable strings read from JSON keys "k", "v" and "jml", each
 * defaulting to an empty string. It passes between Android components as a Parcelable by writing
 * and reading the strings in the same order.
 */
package com.wellanix.android.data.mart.pos

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MartPayment (
        @Json(name = "k") var key: String? = "",
        @Json(name = "v") var value: String? = "",
        @Json(name = "jml") var nominal: String? = "") : Parcelable {

    override fun describeContents(): Int = 0
    /**
     * The write order key, value, nominal must match the reads in createFromParcel, since a Parcel
     * keeps no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
        parcel.writeString(nominal)
    }

    companion object {
        @JvmField
        val CREATOR = PaymentCreator()
    }

    class PaymentCreator : Parcelable.Creator<MartPayment> {
        override fun newArray(size: Int): Array<MartPayment?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): MartPayment {
            val key = parcel.readString()
            val value = parcel.readString()
            val nominal = parcel.readString()

            return MartPayment(
                    key = key,
                    value = value,
                    nominal = nominal
            )
        }
    }
}
