/*
 * Converts between JSON and PaymentMethodResponse, with the payment-method list carried under
 * "carabayar". fromJson walks the object once and reads each known key with an adapter taken from
 * Moshi at construction. It clears one mask bit per key seen and hands the values and the mask to
 * the default-argument constructor, which is found on the first call and reused after that. toJson
 * writes the five keys back in the same order.
 */
package com.wellanix.android.config.network.response.transaction

import com.wellanix.android.data.Item
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentMethodResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentMethodResponse>() {
    /**
     * Positions 0 to 4 here are the branch numbers in fromJson; reordering one without the other
     * would route values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "success",
        "message", "result", "carabayar")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "result")

    /**
     * Built from a parameterized List<Item> type, so Moshi's Item adapter reads each array
     * element.
     */
    private val paymentMethodListAdapter: JsonAdapter<List<Item>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Item::class.java),
            emptySet(), "paymentMethodList")

    @Volatile
    private var constructorRef: Constructor<PaymentMethodResponse>? = null

    override fun fromJson(reader: JsonReader): PaymentMethodResponse {
        var status: String? = null

        var success = false

        var message: String? = null
        var result = 0
        // Stays null when the key never appears, and the constructor then substitutes the empty
        // ArrayList default.
        var paymentMethodList: List<Item>? = null

        // Each property read clears its bit; bits still set make the constructor use the default value
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    success = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("success", "success", reader)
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
                    // The list property is non-null, so "carabayar": null throws with both the
                    // property and JSON names, while an empty array gives an empty list.
                    paymentMethodList = paymentMethodListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "paymentMethodList", "carabayar", reader)
                    // Bit 4 is the list. Example: status, success and carabayar give -1 &
                    // 0xfffffffe & 0xfffffffd & 0xffffffef = -20, leaving bits 2 and 3 set, so
                    // message and result take "" and 0.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // List::class.java is the erased parameter type of the synthetic constructor; the element
        // type does not appear in its signature.
        val localConstructor: Constructor<PaymentMethodResponse> = this.constructorRef
            ?: PaymentMethodResponse::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return localConstructor.newInstance(
            status,
            success,
            message,
            result,
            paymentMethodList,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: PaymentMethodResponse?) {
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
        writer.name("carabayar")
        paymentMethodListAdapter.toJson(writer, value.paymentMethodList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaymentMethodResponse)"
}
