/*
 * Converts between JSON objects and AdditionalCostResponse. fromJson reads each known key into a
 * local and records the keys it saw in a bit mask. It then builds the object through a reflective
 * constructor that fills unseen properties with their declared defaults. toJson writes all five
 * properties under the same JSON names. The constructor found by reflection is kept in a shared
 * field so later parses skip the lookup.
 */
package com.wellanix.android.config.network.response.transaction

import com.wellanix.android.data.transaction.AdditionalCost
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdditionalCostResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdditionalCostResponse>() {
  /**
   * selectName returns a key's position in this list, so the when branches 0 to 4 must keep the
   * same order; a name not in the list yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "success",
      "message", "result", "biaya")

  /**
   * The last argument names the property in error messages; this one string adapter serves both
   * status and message.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "result")

  private val listOfAdditionalCostAdapter: JsonAdapter<List<AdditionalCost>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdditionalCost::class.java),
      emptySet(), "additionalCostList")

  /**
   * Volatile so a constructor stored by one thread is seen by others; two threads may both look it
   * up, but they store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AdditionalCostResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AdditionalCostResponse)"

    override fun fromJson(reader: JsonReader): AdditionalCostResponse {
    with(reader) {

      var success: Boolean = false
      var result1: Int = 0

      beginObject()
      var status: String? = null
      var message: String? = null
      // Nullable locals let an explicit JSON null for status or message stay null, while an absent
      // key keeps its bit set and takes the default empty string.
      var additionalCostList: List<AdditionalCost>? = null

      // Each cleared bit marks a property read from JSON; set bits take the constructor default
      var mask0: Int = -1

      // A repeated key overwrites the earlier value.
      while (hasNext()) {
        when (this.selectName(this@AdditionalCostResponseJsonAdapter.options)) {
          0 -> {
            status = this@AdditionalCostResponseJsonAdapter.stringAdapter.fromJson(this)
            mask0 = mask0 and 0xfffffffe.toInt()
          }
          1 -> {
            val boolX:Boolean? = this@AdditionalCostResponseJsonAdapter.booleanAdapter.fromJson(this)
            // A JSON null for success fails the parse instead of falling back to false; result and
            // biaya behave the same way.
            success =
                boolX ?: throw Util.unexpectedNull("success", "success", this)
            mask0 = mask0 and 0xfffffffd.toInt()
          }
          2 -> {
            message = this@AdditionalCostResponseJsonAdapter.stringAdapter.fromJson(this)
            mask0 = mask0 and 0xfffffffb.toInt()
          }
          3 -> {
            val intX:Int? = this@AdditionalCostResponseJsonAdapter.intAdapter.fromJson(this)
            result1 = intX ?: throw Util.unexpectedNull("result", "result", this)
            mask0 = mask0 and 0xfffffff7.toInt()
          }
          4 -> {
            additionalCostList =
                this@AdditionalCostResponseJsonAdapter.listOfAdditionalCostAdapter.fromJson(this) ?: throw
                    Util.unexpectedNull("additionalCostList", "biaya", this)
            mask0 = mask0 and 0xffffffef.toInt()
          }
          -1 -> {
            // Unknown name, skip it.
            skipName()
            skipValue()
          }
        }
      }
      endObject()
        // Example: JSON holding only success and biaya leaves mask0 = 0xffffffed, so status and
        // message become empty strings and result becomes 0. This constructor takes the five
        // values, then the mask, then a marker argument passed as null.
        val localConstructor: Constructor<AdditionalCostResponse> =
            this@AdditionalCostResponseJsonAdapter.constructorRef
                ?: AdditionalCostResponse::class.java.getDeclaredConstructor(String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this@AdditionalCostResponseJsonAdapter.constructorRef = it }
        return localConstructor.newInstance(
                status,
                success,
                message,
                result1,
                additionalCostList,
                mask0,
                null
        )
    }
  }

    override fun toJson(writer: JsonWriter, value: AdditionalCostResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        with(writer) {
            name("status")
            stringAdapter.toJson(this, value.status)
            name("success")
            booleanAdapter.toJson(this, value.success)
            name("message")
            stringAdapter.toJson(this, value.message)
            name("result")
            intAdapter.toJson(this, value.result)
            name("biaya")
            listOfAdditionalCostAdapter.toJson(this, value.additionalCostList)
        }
        writer.endObject()
    }
}
