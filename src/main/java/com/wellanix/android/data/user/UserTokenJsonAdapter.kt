/*
 * Maps UserToken to and from a two-key JSON object. Names are matched through an option table, and
 * each key found clears one bit in a mask. A cached default-argument constructor then fills in ""
 * for any key that was absent.
 */
package com.wellanix.android.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserTokenJsonAdapter(moshi: Moshi) : JsonAdapter<UserToken>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "app_id", "token"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "appId"
    )
    /**
     * Looked up once and reused; volatile so the stored constructor is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<UserToken>? = null

    /**
     * Example: {"token":"x"} clears only bit 1, so the mask is -3 and appId falls back to "". An
     * object holding only unknown keys leaves the mask at -1 and both fields at "".
     */
    override fun fromJson(reader: JsonReader): UserToken {
        var localConstructor: Constructor<UserToken>? = constructorRef
        var appId: String? = null
        var token: String? = null
        // A cleared bit marks a parameter read from JSON; set bits fall back to the constructor default
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            var maskBit: Long
            when (reader.selectName(options)) {
                0 -> {
                    appId = stringAdapter.fromJson(reader)
                    // Both keys are non-null, so a JSON null for either aborts the parse, naming
                    // the property and the key.
                    if (appId == null) throw Util.unexpectedNull("appId", "app_id", reader)
                    maskBit = 4294967294L
                }
                1 -> {
                    token = stringAdapter.fromJson(reader)
                    if (token == null) throw Util.unexpectedNull("token", "token", reader)
                    maskBit = 4294967293L
                }
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                else -> {
                    continue
                }
            }
            mask = mask and maskBit.toInt()
        }
        reader.endObject()
        // The parameter list is the two strings, then the int mask and the marker; it must follow
        // UserToken's constructor.
        if (localConstructor == null) {
            localConstructor = UserToken::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
            constructorRef = localConstructor
        }
        return localConstructor!!.newInstance(
            appId,
            token,
            mask,
            null
        )
    }

    /**
     * Always emits both keys, in the order app_id, token.
     */
    override fun toJson(writer: JsonWriter, value: UserToken?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app_id")
        stringAdapter.toJson(writer, value.appId)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserToken)"
    }
}
