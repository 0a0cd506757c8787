/*
 * Converts JSON objects to Setting and back. fromJson reads any of the five names in any order,
 * stores each value and clears that field's bit in mask0, and it skips unknown names. The values
 * and the mask then go to Setting's Kotlin defaults constructor. That constructor is found by
 * reflection on the first call and reused from constructorRef afterwards. toJson writes all five
 * names in the fixed options order.
 */
package com.wellanix.android.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SettingJsonAdapter(moshi: Moshi) : JsonAdapter<Setting>() {
    /**
     * Option indices 0 to 4 follow this order and select bits 0 to 4 of mask0, so adding a name
     * means updating the when branches, the mask values and the constructor signature together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pdf", "pt", "curr", "lang", "issetupecom")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "pdf")

    /**
     * Uses the boxed Boolean class to match the nullable Boolean? property and the constructor
     * parameter type looked up below.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSetupCommerce")

    @Volatile
    private var constructorRef: Constructor<Setting>? = null

    override fun fromJson(reader: JsonReader): Setting {
        reader.beginObject()
        var pdf: String? = null
        var pt: String? = null
        var currency: String? = null
        var lang: String? = null
        var isSetupCommerce: Boolean? = null
        // A cleared bit marks a parameter read from JSON; set bits take the default value
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    pdf = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    pt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    currency = stringAdapter.fromJson(reader)
                    // Example: {"curr":"x"} alone leaves mask0 = -1 and 0xfffffffb = 0xfffffffb,
                    // so only bit 2 is clear; the constructor takes "x" for currency and the
                    // defaults "" and false for the rest.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    lang = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    isSetupCommerce = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<Setting>? = constructorRef
        if (localConstructor == null) {
            // Parameter types must match the primary constructor order exactly, followed by the
            // int mask and the marker; a mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException.
            val constructor = Setting::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
            return constructor.newInstance(pdf, pt, currency, lang, isSetupCommerce, mask0, null)
        }
        else {
            return localConstructor.newInstance(pdf, pt, currency, lang, isSetupCommerce, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Setting?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pdf")
        stringAdapter.toJson(writer,value.pdf)
        writer.name("pt")
        stringAdapter.toJson(writer,value.pt)
        writer.name("curr")
        stringAdapter.toJson(writer,value.currency)
        writer.name("lang")
        stringAdapter.toJson(writer,value.lang)
        writer.name("issetupecom")
        booleanAdapter.toJson(writer,value.isSetupCommerce)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Setting)"
}
