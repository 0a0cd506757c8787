/*
 * Serialises DetailPurchaseResponse with Moshi. In fromJson, a single pass over the object
 * dispatches each key through options to a String, Boolean, Int or PurchaseItem-list adapter, and
 * the keys present are tracked as cleared bits of mask. The pass ends by invoking the class's
 * default-arguments constructor by reflection, cached in constructorRef after the first lookup.
 * toJson writes the keys back in the same order, taking purchaseDetail for "belid".
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.purchase.PurchaseItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetailPurchaseResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DetailPurchaseResponse>() {
    
    /**
     * selectName yields the index of a matched name in this list, which the when in fromJson
     * relies on; unknown keys yield -1.
     */
    val options: JsonReader.Options = JsonReader.Options.of("status", "success",
            "message", "results", "belid")
    
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "status")
    
    val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")
    
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "results")
    
    /**
     * Built with Types.newParameterizedType so that Moshi resolves an adapter for
     * List<PurchaseItem> rather than for a raw list.
     */
    val listOfPurchaseItemAdapter:
            JsonAdapter<List<PurchaseItem>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            PurchaseItem::class.java), emptySet(), "purchaseDetail")

    @Volatile
    var constructorRef: Constructor<DetailPurchaseResponse>? = null
    
    override fun fromJson(reader: JsonReader): DetailPurchaseResponse {
        var status: String? = null
        var success: Boolean? = false
        var message: String? = null
        var results: Int? = 0
        // Stays null if "belid" never appears, which does no harm because bit 4 then stays set and
        // the constructor uses its default list.
        var belid: List<PurchaseItem>? = null

        reader.beginObject()
        // Each bit cleared marks a property that was read; set bits make the constructor use defaults.
        var mask = -1
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            when (index) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    success = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("success", "success", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // A null results value throws JsonDataException because the property is a
                    // non-null Int; a repeated key simply overwrites the earlier value.
                    results = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("results", "results", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    belid = listOfPurchaseItemAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("purchaseDetail", "belid", reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        
        // The parameter types must match the synthetic constructor exactly: the five properties,
        // then the int mask and the DefaultConstructorMarker; Boolean::class.java and
        // Int::class.java are primitive types here.
        val localConstructor: Constructor<DetailPurchaseResponse> = this.constructorRef ?:
            DetailPurchaseResponse::class.java.getDeclaredConstructor(String::class.java, Boolean::class.java,
                    String::class.java, Int::class.java, List::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
        
        // When all five keys appear, the mask ends as -32 with every low bit cleared, so each
        // value passed here is used as it is.
        return localConstructor.newInstance(
            status,
            success,
            message,
            results,
            belid,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: DetailPurchaseResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        // With Moshi's default writer, a null status or message drops the key entirely; it is
        // written as null only when serializeNulls is on.
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("results")
        intAdapter.toJson(writer, value.results)
        writer.name("belid")
        listOfPurchaseItemAdapter.toJson(writer, value.purchaseDetail)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DetailPurchaseResponse)"
    }
}
