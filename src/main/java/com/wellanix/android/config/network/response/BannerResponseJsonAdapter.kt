/*
 * Maps JSON objects to BannerResponse and back with Moshi. fromJson reads the keys it knows
 * through the shared field adapters and skips any others. It keeps a bit mask of the keys it saw,
 * then passes the mask to the Kotlin defaults constructor, so missing keys take the defaults
 * declared on BannerResponse: an empty string for status and message, 0 for results and a new
 * empty list for bannerList. toJson always writes all five keys in the same order, with the list
 * under "rows".
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import com.wellanix.android.data.Banner

import java.lang.reflect.Constructor

/**
 * JSON adapter for [BannerResponse].
 */
@Suppress("unused")
class BannerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BannerResponse>() {
    /**
     * Indexes 0 to 4 returned by selectName line up with the when branches and with mask bits 0 to
     * 4, so reordering these names means updating both.
     */
    private val options: Options =
            Options.of("status", "success", "message", "results", "rows")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "status")
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "results")
    /**
     * Parses the "rows" array into bannerList; fromJson refuses a JSON null for it.
     */
    private val listOfBannerAdapter: JsonAdapter<MutableList<Banner>> =
            moshi.adapter(
                    Types.newParameterizedType(
                            MutableList::class.java,
                            Banner::class.java
                    ), emptySet(), "bannerList"
            )

    @Volatile
    private var constructorRef: Constructor<BannerResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BannerResponse)"

    override fun fromJson(reader: JsonReader): BannerResponse? {
        var status: String? = null
        var success: Boolean = false
        var message: String? = null
        var results: Int = 0
        var bannerList: MutableList<Banner>? = null
        // All bits start as 1, meaning "use the default"; if the input holds only results and
        // rows, bits 3 and 4 are cleared to give 0xffffffe7, and the result has status "", success
        // false and message "".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key is skipped, and a repeated key is read again so that its last value
            // is the one kept.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null clears the bit just like a real value, so status ends
                    // up null instead of the default "".
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // success, results and rows cannot take null, so a JSON null for any of them
                    // raises a JsonDataException that names the property and the JSON key.
                    success = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    results = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("results", "results", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    bannerList = listOfBannerAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("bannerList", "rows", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Missing values are filled in by the defaults constructor, driven by mask0.
        val constructorLocal =
                constructorRef ?: BannerResponse::class.java.getDeclaredConstructor(
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        MutableList::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
        // The last argument is the null marker that the defaults constructor requires, and mask0
        // selects which of the preceding arguments are replaced by defaults.
        return constructorLocal.newInstance(
                status,
                success,
                message,
                results,
                bannerList,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: BannerResponse?) {
        // Writing a null BannerResponse fails at once; wrapping the adapter with nullSafe() is the
        // way to allow null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("results")
        intAdapter.toJson(writer, value.results)
        // The key "rows" holds the banner list, the same key that fromJson reads it from.
        writer.name("rows")
        listOfBannerAdapter.toJson(writer, value.bannerList)
        writer.endObject()
    }
}
