/*
 * Converts a JSON object with the keys id and reason to and from a TransactionError. fromJson
 * accepts the two keys in any order and skips any other key. It clears mask bit 0 for id and bit 1
 * for reason, and the cached default-arguments constructor then puts 0 or "" in place of any key
 * not seen. toJson writes both keys every time.
 */
package com.wellanix.android.config.network.response.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class TransactionErrorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TransactionError>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "reason")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
        "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "reason")

    @Volatile
    private var constructorRef: Constructor<TransactionError>? = null

    override fun fromJson(reader: JsonReader): TransactionError {
        reader.beginObject()
        var nullableString: String? = null
        var nullableInt2: Int = 0
        // Example: {"reason":"x"} clears only bit 1, leaving -3, so id falls back to 0 while
        // reason is x.
        var mask1 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    nullableInt2 = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask1 = mask1 and (4294967295.toInt() xor 1)
                }
                1 -> {
                    nullableString = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("reason", "reason", reader)
                    mask1 = mask1 and (4294967295.toInt() xor 2)
                }
            }
        }
        reader.endObject()
        // Synthetic constructor that applies defaults for properties whose mask bit is still set
        val localConstructor: Constructor<TransactionError> = constructorRef ?: TransactionError::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        return localConstructor.newInstance(nullableInt2, nullableString, mask1, null)
    }

    override fun toJson(writer: JsonWriter, value_: TransactionError?) {
        // A null input throws; callers that need to write null wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("reason")
        stringAdapter.toJson(writer, value_.reason)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TransactionError)"
}
