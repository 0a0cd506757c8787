/*
 * Turns MenuResponse into JSON and back for Moshi, with one delegate adapter for each field type.
 * fromJson matches each key against options by index and keeps the value in a local. It also
 * clears that field's bit in mask. It then calls the constructor that Kotlin emits for default
 * arguments, passing the locals and mask, so any field whose bit is still set takes its declared
 * default. toJson writes all five keys in a fixed order.
 */
package com.wellanix.android.config.network.response.user

import com.wellanix.android.data.Menu

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MenuResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MenuResponse>() {
    /**
     * The order here sets the indexes that selectName returns, and the when branches in fromJson
     * depend on them, so both must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "success",
        "message",
        "results",
        "rows"
    )
    override fun toString(): String {
        return "GeneratedJsonAdapter(MenuResponse)"
    }

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")

    /**
     * Integer::class.java is the boxed type, so a JSON null for "results" is read as null and not
     * rejected.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Integer::class.java, emptySet(), "results")
    private val listAdapter: JsonAdapter<List<Menu>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Menu::class.java
        ), emptySet(),
        "list"
    )

    // cached defaults-aware constructor, looked up on first use
    @Volatile
    private var constructorRef: Constructor<MenuResponse>? = null

    override fun fromJson(reader: JsonReader): MenuResponse {
        // success starts as false so the primitive constructor slot always gets a value, even when
        // the key is missing. The set mask bit then puts the default in its place.
        var success: Boolean? = false
        reader.beginObject()
        var status: String? = null
        var message: String? = null
        var results: Int? = null
        var menus: List<Menu>? = null

        // -1 has every bit set, so each field starts as "use the default" until its key is read.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = this.stringAdapter.fromJson(reader)
                    // 4294967294.toInt() is -2, every bit except bit 0. The later branches clear
                    // bits 1 to 4 the same way. For {"success":true,"rows":[]} the mask ends at
                    // -19, with bits 0, 2 and 3 still set, so status, message and results become
                    // "", "" and 0.
                    mask = mask and 4294967294.toInt()
                }
                1 -> {
                    // success is a non-null Boolean, so a JSON null here throws instead of being
                    // stored.
                    success = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "success",
                            "success",
                            reader
                        )
                    mask = mask and 4294967293.toInt()
                }
                2 -> {
                    message = this.stringAdapter.fromJson(reader)
                    mask = mask and 4294967291.toInt()
                }

                3 -> {
                    results = this.intAdapter.fromJson(reader)
                    mask = mask and 4294967287.toInt()
                }

                4 -> {
                    // A null "rows" value throws, and the error names both the property list and
                    // the key rows. A key that appears twice keeps its later value.
                    menus = this.listAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "list",
                            "rows",
                            reader
                        )
                    mask = mask and 4294967279.toInt()
                }

            }
        }
        reader.endObject()
        // The trailing Int and marker parameters match Kotlin's synthetic defaults constructor.
        // The first call looks it up and later calls reuse constructorRef.
        val localConstructor = this.constructorRef ?: MenuResponse::class.java.getDeclaredConstructor(
            String::class.java,      // status
            Boolean::class.javaPrimitiveType,    // success
            String::class.java,      // message
            Integer::class.java,      // results
            List::class.java,        // list
            Integer.TYPE,           // mask
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            status,
            success,
            message,
            results,
            menus,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, menuResponse: MenuResponse?) {
        if (menuResponse == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        this.stringAdapter.toJson(writer, menuResponse.status)
        writer.name("success")
        this.booleanAdapter.toJson(writer, menuResponse.success)
        writer.name("message")
        this.stringAdapter.toJson(writer, menuResponse.message)
        writer.name("results")
        this.intAdapter.toJson(writer, menuResponse.results)
        writer.name("rows")
        // The list property goes back out under "rows", the same key fromJson reads it from.
        this.listAdapter.toJson(writer, menuResponse.list)
        writer.endObject()
    }
}
