/*
 * Holds one voucher record whose ten string fields map to JSON keys for Moshi and can be passed
 * between Android components as a Parcelable. CREATOR rebuilds an instance by reading strings in
 * exactly the order writeToParcel writes them, so the two lists must always change together.
 */
package com.wellanix.android.data.transaction

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Voucher(
    @Json(name = "id") var id: String = "",
    @Json(name = "nama") var name: String = "",
    @Json(name = "kode") var code: String = "",
    @Json(name = "keterangan") var description: String = "",
    @Json(name = "value") var value: String = "",
    @Json(name = "tanggal_mulai") var startDate: String = "",
    @Json(name = "tanggal_akhir") var endDate: String = "",
    @Json(name = "image") var image: String = "",
    @Json(name = "image_url") var imageUrl: String = "",
    @Json(name = "type_id") var typeId: String = ""
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Voucher> {
        /**
         * Reads the ten strings by position, with no keys in the parcel. A null read becomes the
         * four-character text "null" through toString, not the empty default.
         */
        override fun createFromParcel(parcel: Parcel) = Voucher(
            id = parcel.readString().toString(),
            name = parcel.readString().toString(),
            code = parcel.readString().toString(),
            description = parcel.readString().toString(),
            value = parcel.readString().toString(),
            startDate = parcel.readString().toString(),
            endDate = parcel.readString().toString(),
            image = parcel.readString().toString(),
            imageUrl = parcel.readString().toString(),
            typeId = parcel.readString().toString()
        )

        /**
         * Array slots start null and are filled by the Parcelable framework.
         */
        override fun newArray(size: Int): Array<Voucher?> = arrayOfNulls(size)
    }

    /**
     * The write order here defines the parcel layout that createFromParcel consumes field by
     * field. Inserting or moving a field on only one side shifts every later value into the wrong
     * property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(description)
        parcel.writeString(value)
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeString(image)
        parcel.writeString(imageUrl)
        parcel.writeString(typeId)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

}
