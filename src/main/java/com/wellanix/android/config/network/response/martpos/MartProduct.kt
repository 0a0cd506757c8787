/*
 * Models a mart product with id, name, barcode, image URL, three long amounts and an optional
 * stock. The product is decoded from short JSON keys by MartProductJsonAdapter and passed between
 * Android components as a Parcelable. quantity lives outside the constructor, so both the JSON
 * adapter and the parcel creator set it after building the object.
 */
package com.wellanix.android.config.network.response.martpos

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class MartProduct(
    @Json(name = "pid")
    var productId: String = "",
    @Json(name = "pn")
    var productName: String = "",
    @Json(name = "b")
    var barcode: String = "",
    @Json(name = "url_image")
    var urlImage: String? = "",
    @Json(name = "pv")
    var productValue: Long = 0,
    @Json(name = "pl")
    var productPrice: Long = 0,
    @Json(name = "fhm")
    var feeHalalMart: Long = 0,
    @Json(name = "s")
    var stock: Long? = null
) : Parcelable {
    @Json(name = "quantity")
    var quantity = 0

    /**
     * Fields must be written in exactly the order createFromParcel reads them. writeValue is used
     * for stock so that a null stock survives the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(productName)
        parcel.writeString(barcode)
        parcel.writeString(urlImage)
        parcel.writeLong(productValue)
        parcel.writeLong(productPrice)
        parcel.writeLong(feeHalalMart)
        parcel.writeValue(stock)
        parcel.writeInt(quantity)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * A parcel is rebuilt by calling the constructor with the first eight values in order. The
     * ninth value, quantity, is read last and assigned afterwards.
     */
    companion object CREATOR : Parcelable.Creator<MartProduct> {

        override fun createFromParcel(parcel: Parcel): MartProduct {
            val product = MartProduct(
                parcel.readString().toString(),
                parcel.readString().toString(),
                parcel.readString().toString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readValue(Long::class.java.classLoader) as? Long
            )
            product.quantity = parcel.readInt()
            return product
        }

        override fun newArray(size: Int): Array<MartProduct?> {
            return arrayOfNulls(size)
        }
    }
}
