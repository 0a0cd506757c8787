/*
 * Decodes and encodes MartProduct with Moshi, using the short keys pid, pn, b, url_image, pv, pl,
 * fhm and s for the eight constructor parameters, plus quantity for the body property. fromJson
 * checks every value against nullability: pid, pn, b, pv, pl, fhm and quantity reject a JSON null,
 * while url_image and s accept one. The first eight keys clear bits in a mask so that the
 * reflective defaults constructor fills in missing parameters. quantity is set on the result
 * afterwards. toJson writes all nine keys in the same order.
 */
package com.wellanix.android.config.network.response.martpos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MartProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MartProduct>() {
    /**
     * Indexes 0 to 7 match the constructor parameters and their mask bits. Index 8, quantity, has
     * no bit because it is not a constructor parameter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pid",
            "pn",
            "b",
            "url_image",
            "pv",
            "pl",
            "fhm",
            "s",
            "quantity")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "productId")

    /**
     * A separate adapter typed String? keeps url_image nullable, while stringAdapter's callers
     * reject null.
     */
    private val urlImageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "urlImage")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "productValue")

    /**
     * The boxed Long type is used because stock is nullable. The other amounts use the primitive
     * longAdapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "stock")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "quantity")

    @Volatile
    private var constructorRef: Constructor<MartProduct>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MartProduct)"

    override fun fromJson(reader: JsonReader): MartProduct {
        var productId: String? = null
        var productName: String? = null
        var barcode: String? = null
        var urlImage: String? = null
        // The long amounts start at 0 rather than null so reflection can unbox them into primitive
        // long parameters when their keys are absent. Their bits stay set then, so the
        // constructor's own defaults win.
        var productValue: Long? = 0
        var productPrice: Long? = 0
        var feeHalalMart: Long? = 0
        var stock: Long? = null
        var quantity: Int? = null
        // Bits of properties missing from the JSON stay set, so the defaults constructor fills them in.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required key throws, with an error naming both the
                    // property and the key. A missing key only leaves its bit set.
                    productId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("productId", "pid", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    productName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("productName", "pn", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    barcode = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("barcode", "b", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    urlImage = urlImageAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    productValue = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("productValue", "pv", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    productPrice = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("productPrice", "pl", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    feeHalalMart = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("feeHalalMart", "fhm", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    stock = nullableLongAdapter.fromJson(reader)
                    // Worked example: with JSON holding only pid and pl, the mask goes from
                    // 0xFFFFFFFF to 0xFFFFFFFE to 0xFFFFFFDE. productName, barcode and urlImage
                    // then become "", productValue and feeHalalMart become 0, and stock becomes
                    // null, as declared in MartProduct.
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // quantity is kept in a local and clears no bit. The defaults constructor has
                    // no parameter for it.
                    quantity = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("quantity", "quantity", reader)
                }
            }
        }
        reader.endObject()

        // stock is looked up as Long::class.javaObjectType so it matches the nullable Long
        // parameter. The three amounts are primitive longs, followed by the int mask and the
        // marker.
        val constructor = this.constructorRef
                ?: MartProduct::class.java.getDeclaredConstructor(String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaObjectType,
                kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        val result = constructor.newInstance(productId,
                productName,
                barcode,
                urlImage,
                productValue,
                productPrice,
                feeHalalMart,
                stock,
                mask0,
                null)
        // If quantity was absent, the value set by MartProduct's initializer, 0, stays in place.
        result.quantity = quantity ?: result.quantity
        return result
    }

    /**
     * Every key is written, including s and url_image when they are null. The writer's
     * serializeNulls setting decides whether those nulls appear.
     */
    override fun toJson(writer: JsonWriter, value: MartProduct?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pid")
        stringAdapter.toJson(writer, value.productId)

        writer.name("pn")
        stringAdapter.toJson(writer, value.productName)

        writer.name("b")
        stringAdapter.toJson(writer, value.barcode)

        writer.name("url_image")
        urlImageAdapter.toJson(writer, value.urlImage)

        writer.name("pv")
        longAdapter.toJson(writer, value.productValue)

        writer.name("pl")
        longAdapter.toJson(writer, value.productPrice)

        writer.name("fhm")
        longAdapter.toJson(writer, value.feeHalalMart)

        writer.name("s")
        nullableLongAdapter.toJson(writer, value.stock)

        writer.name("quantity")
        intAdapter.toJson(writer, value.quantity)

        writer.endObject()
    }
}
