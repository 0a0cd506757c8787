/*
 * Converts Balance to and from JSON with short keys, using separate adapters for nullable and
 * non-null strings and longs. fromJson reads each key into a local and clears that property's bit
 * in a mask. It then passes the values and the mask to Kotlin's defaults constructor, so absent
 * keys get their declared defaults. toJson writes all eight keys in options order. The constructor
 * lookup is cached after the first read.
 */
package com.wellanix.android.data.balance

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BalanceJsonAdapter(moshi: Moshi) : JsonAdapter<Balance>() {
    /**
     * Index order here must match the when branches in fromJson, mapping the eight names to
     * indices 0 to 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pn", "pc", "so", "m", "kel", "t", "tvp", "tv")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productName")
    /**
     * The nullable adapters let so and outcome accept JSON null, which would be an error for the
     * other fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "so")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "income")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "outcome")
    @Volatile
    private var constructorCache: Constructor<Balance>? = null
    override fun toString(): String = "GeneratedJsonAdapter(Balance)"
    override fun fromJson(`reader`: JsonReader): Balance {
        var `productName`: String? = null
        var `pc`: String? = null
        var `so`: String? = null
        // Primitive locals start at 0L only so they are initialized. If a key is absent, its bit
        // stays set and the constructor uses the declared default instead.
        var `income`: Long = 0L
        var `outcome`: Long? = null
        var `total`: Long = 0L
        var `tvp`: Long = 0L
        var `tv`: Long = 0L
        // A set bit means the property was absent and takes its default value
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    `productName` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productName", "pn", reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    `pc` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pc", "pc", reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    // A JSON null is stored as null and clears the bit, so the default empty
                    // string is not applied. Only a missing so key gives "".
                    `so` = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    // A null result is rejected here, as it is for every non-null Long field.
                    `income` = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("income", "m", reader)
                    mask0 = mask0 and -9
                }
                4 -> {
                    // Like so: JSON null gives null, and only a missing kel key gives the default
                    // 0L.
                    `outcome` = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and -17
                }
                5 -> {
                    `total` = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "t", reader)
                    mask0 = mask0 and -33
                }
                6 -> {
                    `tvp` = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tvp", "tvp", reader)
                    mask0 = mask0 and -65
                }
                7 -> {
                    `tv` = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tv", "tv", reader)
                    mask0 = mask0 and -129
                }
                -1 -> {
                    // Unknown keys give -1 and are skipped, name and value together.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Parameter types must follow the constructor exactly. income, total, tvp and tv are
        // primitive long, and outcome is boxed Long because it is nullable. The int mask and the
        // marker come last.
        val localConstructor: Constructor<Balance> = this.constructorCache ?: Balance::class.java.getDeclaredConstructor(
            *arrayOf<Class<*>>(
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType!!,
                Long::class.javaObjectType,
                Long::class.javaPrimitiveType!!,
                Long::class.javaPrimitiveType!!,
                Long::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER!!
            )
        ).also { this.constructorCache = it }
        // Example: a payload with only pn and m clears bits 0 and 3. That leaves pc and so as ""
        // and outcome, total, tvp and tv as 0L.
        return localConstructor.newInstance(`productName`, `pc`, `so`,
                `income`, `outcome`, `total`, `tvp`, `tv`, Integer.valueOf(mask0), null)
    }

    override fun toJson(`writer`: JsonWriter, `value_`: Balance?) {
        // Null input throws instead of producing JSON null.
        if (`value_` == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pn")
        stringAdapter.toJson(writer, `value_`.productName)
        writer.name("pc")
        stringAdapter.toJson(writer, `value_`.pc)
        writer.name("so")
        // so and outcome go through their nullable adapters, so a null property is written as JSON
        // null under its key.
        nullableStringAdapter.toJson(writer, `value_`.so)
        writer.name("m")
        longAdapter.toJson(writer, `value_`.income)
        writer.name("kel")
        nullableLongAdapter.toJson(writer, `value_`.outcome)
        writer.name("t")
        longAdapter.toJson(writer, `value_`.total)
        writer.name("tvp")
        longAdapter.toJson(writer, `value_`.tvp)
        writer.name("tv")
        longAdapter.toJson(writer, `value_`.tv)
        writer.endObject()
    }

}
