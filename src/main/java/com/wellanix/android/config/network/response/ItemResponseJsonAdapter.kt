/*
 * Converts ItemResponse to and from JSON with Moshi. It follows the same scheme as
 * BaseResponseJsonAdapter, with the rows value fixed to List<Item> and no type argument. fromJson
 * collects the values present into locals and a bit mask, then builds the object through the
 * cached default-argument constructor so that absent keys take the class defaults. toJson writes
 * the five keys in declaration order.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.Item
import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor

class ItemResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ItemResponse>() {
    @Volatile
    var constructorRef: Constructor<ItemResponse>? = null
    /**
     * Index order here must match the when branches 0 to 4 in fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("status","success","message","results","rows"))
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")
    val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "results")
    /**
     * Built from the parameterized type List<Item>, so each element is read with Moshi's adapter
     * for Item.
     */
    val listAdapter: JsonAdapter<List<Item>> = moshi.adapter(Types.newParameterizedType(List::class.java, Item::class.java), emptySet(), "list")
    override fun toString(): String = "GeneratedJsonAdapter(ItemResponse)"

    override fun fromJson(reader: JsonReader): ItemResponse? {
        var status: String? = null
        var success: Boolean? = false
        var message: String? = null
        var results: Int? = null
        var list: List<Item>? = null
        // Bits 0 to 4 track status, success, message, results and rows. For JSON with status,
        // success and rows, mask0 ends as 0xffffffec, so message and results take "" and 0.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values and otherwise ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = stringAdapter.fromJson(
                        reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    success = booleanAdapter.fromJson(
                        reader) ?: throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    message = stringAdapter.fromJson(
                        reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    results = intAdapter.fromJson(
                        reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    list = listAdapter.fromJson(
                        reader) ?: throw Util.unexpectedNull("list", "rows", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // getDeclaredConstructor on ItemResponse already returns Constructor<ItemResponse>, so no
        // unchecked cast is needed here, unlike the generic adapter.
        val constructorRef = this.constructorRef ?:
        (ItemResponse::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, Integer::class.java,
            List::class.java, Integer::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)).also{this.constructorRef = it}
        // Arguments follow the constructor's parameter order: the five fields, the mask, then null
        // for the marker.
        return constructorRef.newInstance(
            status,
            success,
            message,
            results,
            list,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ItemResponse?) {
        // A null value is refused rather than written as JSON null.
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(
            writer, value.status)
        writer.name("success")
        booleanAdapter.toJson(
            writer, value.success)
        writer.name("message")
        stringAdapter.toJson(
            writer, value.message)
        writer.name("results")
        intAdapter.toJson(
            writer, value.results)
        writer.name("rows")
        listAdapter.toJson(
            writer, value.list)
        writer.endObject()
    }
}
