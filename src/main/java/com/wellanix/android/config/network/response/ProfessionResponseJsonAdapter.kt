/*
 * Converts a profession response between JSON and ProfessionResponse, reading status, success,
 * message, rows and the list of Item under profession. fromJson dispatches each key by its index
 * in options, stores the value and clears that property's mask bit. After the object ends, it
 * calls the reflected default-argument constructor so that unset properties take the data class
 * defaults. toJson writes the same keys back in order, and all adapters come from the Moshi
 * instance given to the constructor.
 */
package com.wellanix.android.config.network.response

import b.e.a.b.q.n

import com.wellanix.android.data.Item
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ProfessionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProfessionResponse>() {
    /**
     * Index 3 is rows, the one key whose JSON name matches its property name; index 4, profession,
     * fills professionList.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message", "rows", "profession")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "status")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "success")
    /**
     * The last argument is the property name, which Moshi reports if no adapter can be found for
     * the type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "rows")
    private val listOfItemAdapter: JsonAdapter<List<Item>> = moshi.adapter(n.t0(
        List::class.java, Item::class.java), emptySet(), "professionList")

    /**
     * Starts null and is filled once by fromJson; later calls reuse the same Constructor object.
     */
    @Volatile
    private var constructorRef: Constructor<ProfessionResponse>? = null

    override fun fromJson(reader: JsonReader): ProfessionResponse {
        reader.beginObject()
        // Each property that was read clears its bit; the bits still set get their default values
        var _mask0 = -1
        var status: String? = null
        // Stays unused as a value unless success is read, because the set bit makes the
        // constructor substitute false.
        var success: Boolean? = false
        var message: String? = null
        var rows: Int? = 0
        var professionList: List<Item>? = null
        // Example: an object with status set to null and profession set to [] clears bits 0 and 4,
        // giving mask -1 and -2 and -17 = -18. The result has status null and an empty list parsed
        // from JSON, with success false, message "" and rows 0 taken from the defaults.
        while (reader.hasNext()) {
            val index = reader.selectName(this.options)
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index != 3) {
                                if (index != 4) {
                                    continue
                                }
                                val listFromList = this.listOfItemAdapter.fromJson(reader)
                                if (listFromList == null) {
                                    val unexpectedNull = Util.unexpectedNull(
                                        "professionList", "profession", reader)
                                    throw unexpectedNull
                                }
                                professionList = listFromList
                                _mask0 = _mask0 and -17
                            } else {
                                val intFromJson = this.intAdapter.fromJson(reader)
                                // Since rows is a non-null Int, a JSON null here throws
                                // JsonDataException naming rows both as property and as key.
                                if (intFromJson == null) {
                                    val unexpectedNull = Util.unexpectedNull(
                                        "rows",
                                        "rows",
                                        reader
                                    )
                                    throw unexpectedNull
                                }
                                rows = intFromJson
                                _mask0 = _mask0 and -9
                            }
                        } else {
                            message = this.nullableStringAdapter.fromJson(reader)
                            _mask0 = _mask0 and -5
                        }
                    } else {
                        val booleanFromJson = this.booleanAdapter.fromJson(reader)
                        if (booleanFromJson == null) {
                            val unexpectedNull = Util.unexpectedNull(
                                "success", "success", reader)
                            throw unexpectedNull
                        }
                        success = booleanFromJson
                        _mask0 = _mask0 and -3
                    }
                } else {
                    status = this.nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and -2
                }
            } else {
                // A key that matches no option is skipped name and value alike, and the loop moves
                // on.
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // The synthetic constructor fills in defaults for the properties flagged in the mask
        var constructor = this.constructorRef
        if (constructor == null) {
            // The descriptor must match the data class's properties in order and type, followed by
            // the mask and the marker; any change to ProfessionResponse's properties makes this
            // lookup fail at runtime.
            constructor = ProfessionResponse::class.java.getDeclaredConstructor(
                String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
        }
        // The final null satisfies the marker parameter, which carries no data.
        return constructor.newInstance(
            status, success, message, rows, professionList, _mask0, null)
    }

    /**
     * A null argument is rejected with NullPointerException; callers that need JSON null must use
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, professionResponse: ProfessionResponse?) {
        if (professionResponse != null) {
            // The keys go out in a fixed order matching options, and a null status or message is
            // handed to the writer as a JSON null.
            writer.beginObject()
            writer.name("status")
            this.nullableStringAdapter.toJson(writer, professionResponse.status)
            writer.name("success")
            this.booleanAdapter.toJson(writer, professionResponse.success)
            writer.name("message")
            this.nullableStringAdapter.toJson(writer, professionResponse.message)
            writer.name("rows")
            this.intAdapter.toJson(writer, professionResponse.rows)
            writer.name("profession")
            this.listOfItemAdapter.toJson(writer, professionResponse.professionList)
            writer.endObject()
            return
        }
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("GeneratedJsonAdapter(")
        sb.append("ProfessionResponse")
        sb.append(')')
        return sb.toString()
    }
}
