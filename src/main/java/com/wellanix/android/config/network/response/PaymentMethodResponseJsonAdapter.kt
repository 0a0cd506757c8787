/*
 * Converts PaymentMethodResponse to and from JSON with Moshi. fromJson reads keys in any order and
 * hands each value to a delegate adapter for its type. It records which properties were present in
 * a bit mask, then calls the Kotlin defaults constructor so that absent keys take the data class
 * defaults. toJson writes all five keys back under their JSON names.
 */
package com.wellanix.android.config.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import com.wellanix.android.data.Item

import java.lang.reflect.Constructor

class PaymentMethodResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethodResponse>() {
    /**
     * selectName returns a matched key's index in this order, so the when branches in fromJson
     * depend on it; any other key yields -1 and is skipped.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "success", "message", "result", "carabayar")

    /**
     * Shared by status and message; a JSON null comes back as null instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "result")
    private val listOfItemAdapter: JsonAdapter<List<Item>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Item::class.java),
                emptySet(), "paymentMethodList")

    override fun toString(): String = "GeneratedJsonAdapter(PaymentMethodResponse)"

    @Volatile
    private var constructorRef: Constructor<PaymentMethodResponse>? = null

    override fun fromJson(reader: JsonReader): PaymentMethodResponse {
        var status: String? = null
        var success: Boolean = false
        var message: String? = null
        var result: Int = 0
        var paymentMethodList: List<Item>? = null
        // Every bit starts set, meaning use the default, and each key read clears its own bit,
        // from bit 0 for status up to bit 4 for carabayar. With only status and success present,
        // mask becomes -1 and -2 and -3 = -4, so message, result and paymentMethodList get their
        // defaults.
        var mask = -1
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so status becomes null rather
                    // than the empty-string default.
                    mask = mask and 4294967294L.toInt()
                }
                1 -> {
                    // Unlike status, a JSON null here throws rather than falling back to false.
                    success = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("success", "success", reader)
                    mask = mask and 4294967293L.toInt()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4294967291L.toInt()
                }
                3 -> {
                    result = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("result", "result", reader)
                    mask = mask and 4294967287L.toInt()
                }
                4 -> {
                    paymentMethodList = listOfItemAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("paymentMethodList",
                                    "carabayar",
                                    reader)
                    mask = mask and 4294967279L.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<PaymentMethodResponse> =
            this.constructorRef ?: PaymentMethodResponse::class.java.getDeclaredConstructor(
                String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, MutableList::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
        // The last two arguments are the mask and the null marker that the defaults constructor
        // requires. Arguments whose bit is still set are ignored, so the placeholder nulls and
        // zeros never reach the object.
        return localConstructor.newInstance(status, success, message, result,
                paymentMethodList, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: PaymentMethodResponse?) {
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
        writer.name("result")
        intAdapter.toJson(writer, value.result)
        writer.name("carabayar")
        listOfItemAdapter.toJson(writer, value.paymentMethodList)
        writer.endObject()
    }
}
