/*
 * Converts CountryResponse to and from JSON with Moshi. fromJson reads the object once, hands each
 * known key to a delegate adapter, and records in a bitmask which of the five properties appeared.
 * It then builds the object through CountryResponse's default-arguments constructor, which it
 * finds by reflection and caches in constructorRef. toJson writes all five keys in a fixed order
 * through the same delegates, and "negara" maps to countryList.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.Item
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CountryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CountryResponse>() {
    
    /**
     * Each name's position here is the index that selectName returns and that the when branches in
     * fromJson match on, so reordering these strings sends values to the wrong property.
     */
    val options: JsonReader.Options = JsonReader.Options.of("status", "success",
            "message", "rows", "negara")
    
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "status")
    
    val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")
    
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "rows")
    
    val listOfItemAdapter:
            JsonAdapter<List<Item>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Item::class.java), emptySet(), "countryList")

    @Volatile
    var constructorRef: Constructor<CountryResponse>? = null
    
    override fun fromJson(reader: JsonReader): CountryResponse {
        var status: String? = null
        // Starts as false rather than null because the constructor takes a primitive boolean, and
        // newInstance cannot unbox null; if the key is absent, the mask bit stays set and the
        // constructor ignores this placeholder.
        var success: Boolean? = false
        var message: String? = null
        var total: Int? = 0
        var negara: List<Item>? = null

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
                    // For {"status":"ok","rows":3}, bits 0 and 3 are cleared, leaving mask -10, so
                    // success, message and negara come from the constructor's defaults.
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
                    total = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("rows", "rows", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    negara = listOfItemAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("countryList", "negara", reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()

        val localConstructor: Constructor<CountryResponse> = this.constructorRef ?:
            CountryResponse::class.java.getDeclaredConstructor(String::class.java, Boolean::class.java,
                    String::class.java, Int::class.java, List::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
        
        // The trailing null fills the DefaultConstructorMarker parameter.
        return localConstructor.newInstance(
            status,
            success,
            message,
            total,
            negara,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: CountryResponse?) {
        // Nulls are refused here; wrapping this adapter with nullSafe() handles them before this
        // method runs.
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
        writer.name("rows")
        intAdapter.toJson(writer, value.rows)
        writer.name("negara")
        listOfItemAdapter.toJson(writer, value.countryList)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CountryResponse)"
    }
}
