/*
 * Turns ProfileResponse into JSON and back for Moshi, with one delegate adapter for each field
 * type. fromJson matches each key to an index in options and stores the value in a local. It also
 * clears that field's bit in mask. The constructor Kotlin builds for default arguments then gets
 * the locals and mask, so any field whose bit stays set gets its declared default. toJson writes
 * the five keys in a fixed order, and the reflective constructor is looked up once and kept in
 * constructorRef.
 */
package com.wellanix.android.config.network.response.user

import com.wellanix.android.data.user.Profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ProfileResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileResponse>() {
    /**
     * selectName returns positions in this list, and the when branches below are numbered to
     * match. Reordering one without the other sends values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "status",
            "success",
            "message",
            "total",
            "rows"
    )
    override fun toString(): String {
        return "GeneratedJsonAdapter(ProfileResponse)"
    }

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")

    /**
     * total is a primitive Int here, unlike results in the menu adapter, so a JSON null for it is
     * rejected below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")
    private val listAdapter: JsonAdapter<List<Profile>> = moshi.adapter(
            Types.newParameterizedType(
                    List::class.java,
                    Profile::class.java
            ), emptySet(),
            "profileList"
    )

    // cached defaults-aware constructor, looked up on first use
    @Volatile
    private var constructorRef: Constructor<ProfileResponse>? = null

    override fun fromJson(reader: JsonReader): ProfileResponse {
        var success: Boolean? = false
        // success and total start non-null because their constructor slots are primitives. When
        // the key is missing, the set mask bit makes the default win over these placeholders.
        var total: Int? = 0
        reader.beginObject()
        var status: String? = null
        var message: String? = null
        var profiles: List<Profile>? = null

        // Every bit starts set, meaning every field uses its default until its key is parsed.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are dropped together with their whole value, so extra fields in
                    // a reply do not break parsing.
                    reader.skipValue()
                }
                0 -> {
                    status = this.stringAdapter.fromJson(reader)
                    // -2 clears only bit 0. Bits 1 to 4 are cleared the same way in the branches
                    // that follow. For {"total":5} the mask ends at -9, so only total is taken
                    // from JSON and the rest use their defaults.
                    mask = mask and 4294967294.toInt()
                }
                1 -> {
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
                    // A JSON null for "total" throws here, since the property cannot hold null.
                    total = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "total",
                            "total",
                            reader
                        )
                    mask = mask and 4294967287.toInt()
                }

                4 -> {
                    // The error for a null "rows" names both the property profileList and the JSON
                    // key.
                    profiles = this.listAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "profileList",
                            "rows",
                            reader
                        )
                    mask = mask and 4294967279.toInt()
                }

            }
        }
        reader.endObject()
        // Int::class.javaPrimitiveType must match the non-null Int total, or the lookup would not
        // find the synthetic constructor.
        val localConstructor = this.constructorRef ?: ProfileResponse::class.java.getDeclaredConstructor(
                String::class.java,      // status
                Boolean::class.javaPrimitiveType,    // success
                String::class.java,      // message
                Int::class.javaPrimitiveType,      // total
                List::class.java,        // profileList
                Integer.TYPE,           // mask
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The final null fills the marker parameter, which only tells this constructor apart from
        // the plain one.
        return localConstructor.newInstance(
                status,
                success,
                message,
                total,
                profiles,
                mask,
                null
        )
    }

    /**
     * A null value is refused. Callers that need to write null must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, ceksuhuResponse: ProfileResponse?) {
        if (ceksuhuResponse == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        this.stringAdapter.toJson(writer, ceksuhuResponse.status)
        writer.name("success")
        this.booleanAdapter.toJson(writer, ceksuhuResponse.success)
        writer.name("message")
        this.stringAdapter.toJson(writer, ceksuhuResponse.message)
        writer.name("total")
        this.intAdapter.toJson(writer, ceksuhuResponse.total)
        writer.name("rows")
        // profileList is written back under "rows", the key fromJson reads it from.
        this.listAdapter.toJson(writer, ceksuhuResponse.profileList)
        writer.endObject()
    }
}
