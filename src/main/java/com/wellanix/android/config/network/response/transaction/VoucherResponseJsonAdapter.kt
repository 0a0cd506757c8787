/*
 * Converts a voucher-list JSON object to VoucherResponse and back. fromJson reads the five known
 * keys through adapters, skips unknown keys, and clears one bit of mask0 for each known key it
 * sees. The defaults constructor is looked up once and cached in constructorRef, and it then
 * applies the VoucherResponse defaults only to the keys that were absent. toJson writes every
 * property under its JSON name in a fixed order.
 */
package com.wellanix.android.config.network.response.transaction

import com.wellanix.android.data.transaction.Voucher
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VoucherResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VoucherResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message", "result", "data")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "result")

    /**
     * MutableList::class.java is java.util.List, so this resolves the adapter for a JSON array of
     * Voucher objects.
     */
    private val voucherListAdapter: JsonAdapter<List<Voucher>> =
        moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, Voucher::class.java),
            emptySet(),
            "voucherList"
        )

    @Volatile
    private var constructorRef: Constructor<VoucherResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(VoucherResponse)"
    }

    override fun fromJson(reader: JsonReader): VoucherResponse {
        var rstatus: String? = null
        var rsuccess: Boolean = false
        var rmessage: String? = null
        var rresult = 0
        var rvoucherList: List<Voucher>? = null
        // Each property read clears its bit, so the defaults constructor only fills in the missing ones.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->{
                    // An explicit JSON null for status or message is kept as null and still clears
                    // the bit, so the "" default does not replace it.
                    rstatus = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 ->{
                    // success and result have primitive types, so a JSON null for either throws
                    // JsonDataException instead of falling back to false or 0.
                    rsuccess = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    rmessage = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 ->{
                    rresult = (intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("result", "result", reader))
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 ->{
                    // A null "data" value is rejected, but an absent "data" key leaves bit 4 set
                    // and gets the empty-list default.
                    rvoucherList = voucherListAdapter.fromJson(reader)
                    if (rvoucherList == null) {
                        throw Util.unexpectedNull("voucherList", "data", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()

        // Example: {"success":true,"data":[]} clears bits 1 and 4, giving mask0 0xFFFFFFED (-19).
        // status and message become "" and result becomes 0 from the declared defaults, while
        // success and voucherList come from the JSON.
        var localConstructor: Constructor<VoucherResponse>? = constructorRef
        if (localConstructor == null) {
            // The parameter types must match the primary constructor followed by the mask Int and
            // the marker; if they do not, getDeclaredConstructor throws NoSuchMethodException.
            localConstructor = VoucherResponse::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = localConstructor
        }
        return localConstructor!!.newInstance(
            rstatus,
            rsuccess,
            rmessage,
            rresult,
            rvoucherList,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: VoucherResponse?) {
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
        writer.name("data")
        voucherListAdapter.toJson(writer, value.voucherList)
        writer.endObject()
    }
}
