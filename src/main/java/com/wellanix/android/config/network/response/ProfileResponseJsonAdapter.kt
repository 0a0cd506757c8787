/*
 * Reads and writes ProfileResponse as a JSON object through Moshi. fromJson matches each key by
 * its index in options, decodes the value with a delegate adapter from the Moshi instance and
 * records that the key was present in a bitmask. It then calls the cached defaults constructor
 * with the values and the mask, so keys that never appeared take their declared defaults. toJson
 * writes all five keys in a fixed order.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.user.Profile
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProfileResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProfileResponse>() {
    /**
     * The order of keys here fixes the indices that selectName returns, so the when branches in
     * fromJson must follow it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message",
        "total", "rows")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "total")

    private val listOfProfileAdapter: JsonAdapter<List<Profile>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Profile::class.java), emptySet(),
            "profileList")

    /**
     * Holds the reflective constructor once it has been looked up; concurrent first reads may each
     * look it up, and each stores an equivalent result.
     */
    @Volatile
    private var constructorRef: Constructor<ProfileResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ProfileResponse)"

    override fun fromJson(reader: JsonReader): ProfileResponse {
        var status: String? = null
        // success and total start as false and 0, not null, because the reflective call unboxes
        // them into primitive parameters even when the mask makes the default win.
        var success: Boolean? = false
        var message: String? = null
        var total: Int? = 0
        var profileList: List<Profile>? = null
        // All bits start set, meaning use the default, and each key that is present clears its own
        // bit, from status at bit 0 up to rows at bit 4. For JSON holding only success and rows,
        // the mask ends as 0xffffffed, so status, message and total get their defaults.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so status stays null instead of
                    // taking the empty-string default.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    success = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("success", "success", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    total = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("total", "total", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    profileList = listOfProfileAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("profileList", "rows", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped name first, then value, so the reader stays aligned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<ProfileResponse> = this.constructorRef ?:
        ProfileResponse::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
        also { this.constructorRef = it }
        return localConstructor.newInstance(
            status,
            success,
            message,
            total,
            profileList,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: ProfileResponse?) {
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
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.name("rows")
        listOfProfileAdapter.toJson(writer, value.profileList)
        writer.endObject()
    }
}
