/*
 * Converts VersionResponse to and from JSON through Moshi using only two field adapters. One
 * string adapter serves the five string properties, and one boolean adapter serves success and
 * force. fromJson reads keys in any order, skips unknown ones and clears bit i of mask0 for each
 * option i it reads. The cached default-arguments constructor then gives every property whose bit
 * is still set its declared default.
 */
package com.wellanix.android.config.network.response.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VersionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VersionResponse>() {
    /**
     * The index in this list equals selectName's result, the when branch and the mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("status", "success", "message", "force", "version", "version_name", "filesize")
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(), "status"
        )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(), "success"
        )

    @Volatile
    private var constructorRef: Constructor<VersionResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(VersionResponse)"
    }

    override fun fromJson(reader: JsonReader): VersionResponse? {
        var status: String? = null
        // The initial false values for success and force are placeholders. The constructor ignores
        // them while their mask bits are still set.
        var success = false
        var message: String? = null
        var force = false
        var version: String? = null
        var versionName: String? = null
        var fileSize: String? = null

        // Example: {"force":true,"version":"2"} clears bits 3 and 4, so -1 and -9 and -17 = -25.
        // status, success, message, versionName and fileSize then get their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    status = stringAdapter.fromJson(reader)
                    // Clear bit 0 of the mask (0xfe = 11111110): status was read.
                    mask0 = mask0 and 0xfe.toByte().toInt()
                }

                1 -> {
                    // success cannot be null, so a null from the adapter becomes an error that
                    // names the property and the JSON key. force is handled the same way.
                    success = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("success", "success", reader)
                    // Clear bit 1 of the mask (0xfd = 11111101): success was read.
                    mask0 = mask0 and 0xfd.toByte().toInt()
                }

                2 -> {
                    message = stringAdapter.fromJson(reader)
                    // Clear bit 2 of the mask (0xfb = 11111011): message was read.
                    mask0 = mask0 and 0xfb.toByte().toInt()
                }

                3 -> {
                    force = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("force", "force", reader)
                    // Clear bit 3 of the mask (0xf7 = 11110111): force was read.
                    mask0 = mask0 and 0xf7.toByte().toInt()
                }

                // toByte().toInt() sign-extends, so 0xef becomes -17 and every bit above 7 also
                // stays set.
                4 -> {
                    version = stringAdapter.fromJson(reader)
                    // Clear bit 4 of the mask (0xef = 11101111): version was read.
                    mask0 = mask0 and 0xef.toByte().toInt()
                }

                5 -> {
                    versionName = stringAdapter.fromJson(reader)
                    // Clear bit 5 of the mask (0xdf = 11011111): versionName was read.
                    mask0 = mask0 and 0xdf.toByte().toInt()
                }

                6 -> {
                    fileSize = stringAdapter.fromJson(reader)
                    // Clear bit 6 of the mask (0xbf = 10111111): fileSize was read.
                    mask0 = mask0 and 0xbf.toByte().toInt()
                }
            }
        }
        reader.endObject()
        // Looked up by reflection once, then cached in constructorRef. The types list the seven
        // properties in declaration order, with primitive boolean for the two non-null Booleans,
        // then the int mask and DefaultConstructorMarker.
        val localConstructorRef = constructorRef
            ?: VersionResponse::class.java.getDeclaredConstructor(
                String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }
        return localConstructorRef.newInstance(
            status, success, message, force,
            version, versionName, fileSize, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value: VersionResponse?) {
        // A null value throws here unless the adapter is wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("force")
        booleanAdapter.toJson(writer, value.force)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("version_name")
        stringAdapter.toJson(writer, value.versionName)
        writer.name("filesize")
        stringAdapter.toJson(writer, value.fileSize)
        writer.endObject()
    }
}
