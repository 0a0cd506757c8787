/*
 * Converts CityResponse to and from JSON with Moshi. fromJson reads keys in any order, keeps each
 * known value in a local variable and records in a bit mask which of the five keys appeared. It
 * then calls the Kotlin defaults constructor of CityResponse through reflection, so absent keys
 * get the class's declared defaults. toJson writes all five keys back in a fixed order, using
 * element adapters fetched once from the Moshi instance.
 */
package com.wellanix.android.config.network.response.user

import app.data.net.LiveDataUtils
import com.wellanix.android.data.Item
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Adapter class for [CityResponse]
 */
class CityResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CityResponse>() {

    /**
     * selectName returns the position of a matched name here, 0 to 4, and the when branches in
     * fromJson are keyed to those positions, so reordering these names would send values into the
     * wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "success", "message", "results", "kota")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "results")

    private val listOfItemAdapter: JsonAdapter<List<Item>> =
        moshi.adapter(LiveDataUtils.newParameterizedType(List::class.java, Item::class.java),
            emptySet(), "cityList")

    @Volatile
    private var constructorRef: Constructor<CityResponse>? = null

    override fun fromJson(reader: JsonReader): CityResponse {
        var status: String? = null
        var success: Boolean? = null
        var message: String? = null
        var results: Int? = null
        var cityList: List<Item>? = null
        // A set bit i means parameter i was absent and should take its declared default; -1 starts
        // with every parameter marked absent. Example: a body with only success and kota clears
        // bits 1 and 4, leaving 0xFFFFFFED, so status, message and results become "", "" and 0.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names outside options are skipped together with their whole value, nested
                    // objects included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status =
                        stringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so status ends up null rather
                    // than the default empty string.
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    success =
                        booleanAdapter.fromJson(reader)
                    if (success == null) {
                        // success is a non-null Boolean, so an explicit JSON null aborts parsing
                        // with an error naming both the property and the JSON key; a missing key
                        // is not an error.
                        throw Util.unexpectedNull("success",
                            "success",
                            reader)
                    }
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    message =
                        stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    results =
                        intAdapter.fromJson(reader)
                    if (results == null) {
                        throw Util.unexpectedNull("results",
                            "results",
                            reader)
                    }
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    cityList =
                        listOfItemAdapter.fromJson(reader)
                    if (cityList == null) {
                        throw Util.unexpectedNull("cityList",
                            "kota",
                            reader)
                    }
                    mask = mask and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()
        val constructorRefValue = this.constructorRef
        // The parameter types mirror the synthetic defaults constructor: the five property types,
        // then one Int mask, then the DefaultConstructorMarker.
        val constructor: Constructor<CityResponse> =
            constructorRefValue ?:
            CityResponse::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType, List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

        // The fallbacks false and 0 only fill primitive slots for absent keys; the constructor
        // replaces them because their mask bits are still set. The trailing null goes in the
        // marker slot.
        return constructor.newInstance(status,
            success ?: false,
            message, results ?: 0, cityList, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: CityResponse?) {
        // Null values are rejected; callers that need null output wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw java.lang.NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("results")
        intAdapter.toJson(writer, value.results)
        writer.name("kota")
        listOfItemAdapter.toJson(writer, value.cityList)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(41)
        sb.append("GeneratedJsonAdapter(")
        sb.append("CityResponse")
        sb.append(')')
        return sb.toString()
    }
}
