/*
 * Converts between JSON objects and OTPResponse with Moshi, mapping the keys status, success,
 * message, result and rows to the five constructor arguments. fromJson accepts the keys in any
 * order through one options table and records in a bitmask which ones appeared. It then builds the
 * result through OTPResponse's default-argument constructor, which is looked up once by reflection
 * and cached. toJson writes the same five keys back in a fixed order.
 */
package com.wellanix.android.config.network.response.transaction

import com.wellanix.android.data.transaction.Otp
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OTPResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OTPResponse>() {
    /**
     * selectName returns the index in this list, so the order must match the when branches in
     * fromJson; "rows" is the key that carries the Otp.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "success",
        "message", "result", "rows")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "result")

    private val otpAdapter: JsonAdapter<Otp> = moshi.adapter(
        Otp::class.java, emptySet(), "otp")

    @Volatile
    private var constructorRef: Constructor<OTPResponse>? = null

    override fun fromJson(reader: JsonReader): OTPResponse {
        var status: String? = null

        var success = false

        var message: String? = null

        var result = 0
        var otp: Otp? = null

        // Each property read clears its bit; bits still set make the constructor use the default value
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so status becomes null rather
                    // than its default.
                    status = stringAdapter.fromJson(reader)
                    // Bit 0 is status. Example: a body with only success and result gives -1 &
                    // 0xfffffffd & 0xfffffff7 = -11, so bits 0, 2 and 4 stay set and status,
                    // message and the Otp take their declared defaults.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // success and result are primitives, so a JSON null here throws a
                    // JsonDataException naming the field and path instead of building an object.
                    success = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    result = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("result", "result", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    otp = otpAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Keys outside the options table are dropped together with their whole value,
                    // nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The synthetic constructor takes the five values plus the mask and a marker; it is found
        // on the first call and stored in the volatile field, so later calls skip the reflection
        // lookup.
        val localConstructor: Constructor<OTPResponse> = this.constructorRef
            ?: OTPResponse::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Otp::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // The marker argument is passed as null, and for every bit still set in the mask the
        // constructor ignores the passed value and uses the default.
        return localConstructor.newInstance(
            status,
            success,
            message,
            result,
            otp,
            mask0,
            null
        )
    }

    /**
     * Writes all five keys in options order, so the output has the same shape that fromJson reads.
     */
    override fun toJson(writer: JsonWriter, value: OTPResponse?) {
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
        writer.name("result")
        intAdapter.toJson(writer, value.result)
        writer.name("rows")
        otpAdapter.toJson(writer, value.otp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OTPResponse)"
}
