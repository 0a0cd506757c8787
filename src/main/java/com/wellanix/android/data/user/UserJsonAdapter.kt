/*
 * Converts User objects to and from JSON with Moshi, mapping renamed keys such as "IDAgen" to
 * their properties. fromJson reads four strings and one boolean and passes the nested "data"
 * object to Moshi's adapter for UserToken. It tracks the keys it sees in a bit mask and then
 * builds the User through the cached default-argument constructor, so absent keys keep their
 * defaults. toJson writes all six keys in the same order.
 */
package com.wellanix.android.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
    /**
     * Positions here must stay aligned with the when branches and mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "IDAgen",
        "SureName",
        "token_expires",
        "token_date",
        "changepass",
        "data"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "idAgent"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(), "changePass"
    )
    /**
     * Nullable, so "data": null is accepted and stored as null instead of the default new
     * UserToken().
     */
    private val userTokenAdapter: JsonAdapter<UserToken?> = moshi.adapter(
        UserToken::class.java,
        emptySet(), "data"
    )
    /**
     * Filled on the first complete parse and reused; volatile so other threads see it.
     */
    @Volatile
    private var constructorRef: Constructor<User>? = null

    /**
     * Example: {"IDAgen":"7","changepass":true} clears bits 0 and 4 (mask -18), so sureName,
     * tokenExpires and tokenDate become "" and data a fresh UserToken.
     */
    override fun fromJson(reader: JsonReader): User {
        var localConstructor: Constructor<User>? = constructorRef
        var idAgent: String? = null
        var sureName: String? = null
        var tokenExpires: String? = null
        var tokenDate: String? = null
        // Starts as false rather than null, but the value only counts once bit 4 is cleared;
        // otherwise the constructor uses its own false default.
        var changePass: Boolean? = false
        var data: UserToken? = null
        // A cleared bit marks a parameter read from JSON; set bits fall back to the constructor default
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            var maskBit: Long
            when (reader.selectName(options)) {
                0 -> {
                    idAgent = stringAdapter.fromJson(reader)
                    if (idAgent == null) {
                        // Passes both the Kotlin property name and the JSON key, so the error
                        // shows the server's name "IDAgen".
                        throw Util.unexpectedNull("idAgent", "IDAgen", reader)
                    }
                    maskBit = 4294967294L
                }
                1 -> {
                    sureName = stringAdapter.fromJson(reader)
                    if (sureName == null) {
                        throw Util.unexpectedNull("sureName", "SureName", reader)
                    }
                    maskBit = 4294967293L
                }
                2 -> {
                    tokenExpires = stringAdapter.fromJson(reader)
                    if (tokenExpires == null) {
                        throw Util.unexpectedNull(
                            "tokenExpires",
                            "token_expires",
                            reader
                        )
                    }
                    maskBit = 4294967291L
                }
                3 -> {
                    tokenDate = stringAdapter.fromJson(reader)
                    if (tokenDate == null) {
                        throw Util.unexpectedNull("tokenDate", "token_date", reader)
                    }
                    maskBit = 4294967287L
                }
                4 -> {
                    changePass = booleanAdapter.fromJson(reader)
                    if (changePass == null) {
                        throw Util.unexpectedNull("changePass", "changepass", reader)
                    }
                    maskBit = 4294967279L
                }
                5 -> {
                    data = userTokenAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null, which is how an explicit
                    // null beats the default.
                    maskBit = 4294967263L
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
        // The parameter types must match User's constructor exactly, including primitive boolean,
        // followed by the int mask and the marker type; any change to User's parameters needs the
        // same change here and in newInstance.
        if (localConstructor == null) {
            localConstructor = User::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    UserToken::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
            constructorRef = localConstructor
        }
        // changePass is boxed here; reflection unboxes it for the primitive parameter, and it is
        // never null at this point.
        return localConstructor!!.newInstance(
            idAgent,
            sureName,
            tokenExpires,
            tokenDate,
            changePass,
            data,
            mask,
            null
        )
    }

    /**
     * Writes "data" through userTokenAdapter even when it is null; the writer's serializeNulls
     * setting decides whether it appears.
     */
    override fun toJson(writer: JsonWriter, value: User?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("IDAgen")
        stringAdapter.toJson(writer, value.idAgent)
        writer.name("SureName")
        stringAdapter.toJson(writer, value.sureName)
        writer.name("token_expires")
        stringAdapter.toJson(writer, value.tokenExpires)
        writer.name("token_date")
        stringAdapter.toJson(writer, value.tokenDate)
        writer.name("changepass")
        booleanAdapter.toJson(writer, value.changePass)
        writer.name("data")
        userTokenAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * Label only; reading and writing do not use it.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(User)"
    }
}
