/*
 * Converts SaveCustomerResponse to and from JSON with Moshi. fromJson reads each known key through
 * the adapter for its type and clears one bit in mask0 per key found. It then builds the object
 * through Kotlin's default-argument constructor, found by reflection once and cached, so absent
 * keys get the data class defaults. toJson writes all four keys in a fixed order.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.ErrorMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SaveCustomerResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SaveCustomerResponse>() {
  /**
   * The order must match the when branches in fromJson: selectName returns the index of the
   * matched key, or -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "id", "nod",
      "errors")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "success")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "id")

  private val nullableErrorMessageAdapter: JsonAdapter<ErrorMessage?> =
      moshi.adapter<ErrorMessage?>(ErrorMessage::class.java, emptySet(), "errors")

  /**
   * Shared across calls and threads; if two threads race, the constructor is only looked up twice.
   */
  @Volatile
  private var constructorRef: Constructor<SaveCustomerResponse>? = null

  override fun fromJson(reader: JsonReader): SaveCustomerResponse {
    var success: Boolean? = false
    var id: String? = null
    var nod: String? = null
    var errors: ErrorMessage? = null
    // Each set bit tells the constructor to use the default for that parameter: bit 0 is success,
    // 1 is id, 2 is nod and 3 is errors. With only success and nod present, mask0 ends as
    // 0xFFFFFFFA, so id becomes an empty string and errors becomes null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for success fails with a data exception instead of falling back
          // to false.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          nod = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          errors = nullableErrorMessageAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    val localConstructor = constructorRef ?:
        SaveCustomerResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        String::class.java, String::class.java, ErrorMessage::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // Locals for absent keys are passed but ignored because their mask bits are still set; the
    // trailing null fills the marker parameter.
    return localConstructor.newInstance(success, id, nod, errors, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: SaveCustomerResponse?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("nod")
    nullableStringAdapter.toJson(writer, value_.nod)
    writer.name("errors")
    nullableErrorMessageAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SaveCustomerResponse").append(')') }
}
