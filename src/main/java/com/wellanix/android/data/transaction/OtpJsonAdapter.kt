/*
 * Converts an Otp to and from a JSON object with seven string keys, tipe through msg. fromJson
 * reads the keys in any order and clears one mask bit for each key found. It then builds the Otp
 * through a constructor found by reflection and cached in constructorRef, so absent keys take
 * their defaults. toJson writes every key back in the order of the options list.
 */
package com.wellanix.android.data.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class OtpJsonAdapter(moshi: Moshi) : JsonAdapter<Otp>() {
    /**
     * A key's index here equals its when branch and its mask bit: tipe is 0 and 0x1, msg is 6 and
     * 0x40. Inserting a key mid-list without shifting both would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tipe", "nohp", "otpnote",
        "ecash", "j", "t", "msg")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    /**
     * Written on the first fromJson. It is volatile so other threads see the stored value, and a
     * race between first reads costs only a repeated lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Otp>? = null

    override fun fromJson(reader: JsonReader): Otp {
        reader.beginObject()
        var type: String? = null
        var phoneNumber: String? = null
        var otpNode: String? = null
        var eCash: String? = null
        var token: String? = null
        var total: String? = null
        var message: String? = null
        // Each bit still set tells the synthetic constructor to use that parameter's default
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws via Util.unexpectedNull, naming type and tipe,
                    // instead of using the default.
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "tipe", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber", "nohp", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    otpNode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("otpNode", "otpnote", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    eCash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eCash", "ecash", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "j", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    total = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "t", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "msg", reader)
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<Otp>? = constructorRef
        // Example: {"tipe":"x","msg":"y"} clears 0x1 and 0x40, leaving mask0 = -66 (0xFFFFFFBE),
        // so the five other parameters take their defaults.
        return if (localConstructor == null) {
            // The seven Strings, the Int mask and the marker must match Otp's constructor;
            // otherwise getDeclaredConstructor throws NoSuchMethodException on the first read.
            val constructor = Otp::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
            constructor.newInstance(type, phoneNumber, otpNode, eCash, token, total, message, mask0, null)
        } else {
            localConstructor.newInstance(type, phoneNumber, otpNode, eCash, token, total, message, mask0, null)
        }
    }

    /**
     * Rejects a null Otp with NullPointerException; wrap the adapter with nullSafe() to write
     * null.
     */
    override fun toJson(writer: JsonWriter, value: Otp?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tipe")
        stringAdapter.toJson(writer, value.type)
        writer.name("nohp")
        stringAdapter.toJson(writer, value.phoneNumber)
        writer.name("otpnote")
        stringAdapter.toJson(writer, value.otpNode)
        writer.name("ecash")
        stringAdapter.toJson(writer, value.eCash)
        writer.name("j")
        stringAdapter.toJson(writer, value.token)
        writer.name("t")
        stringAdapter.toJson(writer, value.total)
        writer.name("msg")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Otp)"
    }
}
