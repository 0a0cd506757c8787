/*
 * Holds one product as a Realm model that can also be read and written as JSON through Moshi and
 * passed between Android components as a Parcelable. The nine constructor properties carry JSON
 * names. quantity and stock live in the class body, so they are set after construction rather than
 * passed in.
 */
package com.wellanix.android.data.transaction

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.realm.RealmModel

@JsonClass(generateAdapter = true)
open class Product(
    @Json(name = "b")
    open var b: String = "",
    @Json(name = "key")
    open var key: String = "",
    @Json(name = "mp")
    open var mp: String? = "",
    @Json(name = "pl")
    open var pl: String = "",
    @Json(name = "pc")
    open var pc: String = "",
    @Json(name = "pn")
    open var pn: String = "",
    @Json(name = "pv")
    open var pv: String = "",
    @Json(name = "url_image")
    open var urlImage: String? = "",
    @Json(name = "value")
    open var value: String = ""
) : RealmModel, Parcelable {
    @Json(name = "quantity")
    open var quantity: Int = 0

    @Json(name = "stock")
    open var stock: Int? = null

    override fun describeContents() = 0

    /**
     * The write order here must match the read order in createFromParcel: nine strings, then stock
     * through writeValue so that a null survives, then quantity as a plain int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(b)
            writeString(key)
            writeString(mp)
            writeString(pl)
            writeString(pc)
            writeString(pn)
            writeString(pv)
            writeString(urlImage)
            writeString(value)
            writeValue(stock)
            writeInt(quantity)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = ProductCreator()
    }

    class ProductCreator : Parcelable.Creator<Product> {
        /**
         * Reads the nine strings in the order they were written and passes them to the constructor
         * in that order. mp and urlImage are passed on as read, so they may be null.
         */
        override fun createFromParcel(source: Parcel): Product = Product(source.readString().toString()
        ,source.readString().toString()
        ,source.readString()
        ,source.readString().toString()
        ,source.readString().toString()
        ,source.readString().toString()
        ,source.readString().toString()
        ,source.readString()
        ,source.readString().toString()
        ).apply {
            stock = source.readValue(Int::class.java.classLoader) as? Int
            quantity = source.readInt()
        }

        override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)

    }
}
