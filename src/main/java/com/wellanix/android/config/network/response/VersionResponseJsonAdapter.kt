/*
 * Converts between a JSON object and a VersionResponse using Moshi's String and Boolean adapters.
 * fromJson matches each key by its position in the options list and marks every field it reads in
 * a bit mask. It passes the values and the mask to the data class's default-argument constructor,
 * which it finds by reflection once and caches. toJson always writes all seven keys in a fixed
 * order.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class VersionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VersionResponse>() {
    /**
     * The index of each name here is the branch number in fromJson's when, so reordering this list
     * changes which field a key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status",
            "success", "message", "force", "version", "version_name", "filesize")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "success")

    /**
     * Caches the reflective constructor lookup; volatile lets other threads see it once set, and a
     * race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VersionResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(VersionResponse)"

    override fun fromJson(reader: JsonReader): VersionResponse {
        var result0: String? = null

        var result1: Boolean = false

        var result2: String? = null

        var result3: Boolean = false

        var result4: String? = null

        var result5: String? = null

        var result6: String? = null

        // A cleared bit marks a field read from the JSON; set bits take the constructor default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    result0 = nullableStringAdapter.fromJson(reader)
                    // Each branch clears its own bit, bit n for option n. A JSON null also clears
                    // the bit, so status becomes null rather than its default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    // success is a non-null Boolean, so a JSON null here fails with an
                    // unexpected-null error instead of falling back to false.
                    result1 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                            "success", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    result2 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    result3 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("force",
                            "force", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    result4 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    result5 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    result6 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                -1 -> {
                    // Keys not in options are dropped along with their values, so extra fields
                    // from the server do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This constructor takes the seven fields plus an Int mask and a marker; it is the one
        // Kotlin generates for default arguments.
        val constructorRef = this.constructorRef ?:
                VersionResponse::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Example: a body holding only status and force clears bits 0 and 3, giving 0xfffffff6, so
        // the other five fields take their defaults of false and empty strings.
        return constructorRef.newInstance(
                /* status = */ result0,
                /* success = */ result1,
                /* message = */ result2,
                /* force = */ result3,
                /* version = */ result4,
                /* versionName = */ result5,
                /* fileSize = */ result6,
                /* mask0 = */ mask0,
                /* DefaultConstructorMarker = */ null)
    }

    override fun toJson(writer: JsonWriter, value: VersionResponse?) {
        // A null value is rejected rather than written as JSON null; callers who need JSON null
        // wrap the adapter with nullSafe.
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
        writer.name("force")
        booleanAdapter.toJson(writer, value.force)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value.version)
        writer.name("version_name")
        nullableStringAdapter.toJson(writer, value.versionName)
        writer.name("filesize")
        nullableStringAdapter.toJson(writer, value.fileSize)
        writer.endObject()
    }
}
