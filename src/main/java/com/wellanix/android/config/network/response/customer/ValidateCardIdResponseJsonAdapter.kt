/*
 * Converts between JSON objects and ValidateCardIdResponse with Moshi. fromJson reads the six
 * known keys in any order and skips all others, clearing one mask bit for each parameter it fills.
 * It then passes the values and the mask to the class's default-argument constructor, which is
 * looked up once by reflection and cached. The effect is that absent keys get the data class
 * defaults ("" for the strings, false, null, 0 and an empty list). toJson writes the six keys back
 * through the same delegate adapters.
 */
package com.wellanix.android.config.network.response.customer

import com.wellanix.android.data.ErrorMessage
import com.wellanix.android.data.entry.ValidateCardId
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ValidateCardIdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ValidateCardIdResponse>() {
  /**
   * Indexes 0 to 5 returned by selectName follow this order, and the branches and mask bits below
   * depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message",
      "errors", "results", "ktp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  /**
   * errors is the only object-valued field besides the list, and its adapter comes from the Moshi
   * instance passed in, so ErrorMessage must be resolvable there.
   */
  private val errorMessageAdapter: JsonAdapter<ErrorMessage> =
      moshi.adapter(ErrorMessage::class.java, emptySet(), "errors")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "results")

  private val listOfValidateCardIdAdapter: JsonAdapter<List<ValidateCardId>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ValidateCardId::class.java),
      emptySet(), "cardList")

  /**
   * Cached after the first parse; volatile makes a stored reference visible across threads, and
   * concurrent first parses may each run the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ValidateCardIdResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ValidateCardIdResponse)"

  override fun fromJson(reader: JsonReader): ValidateCardIdResponse {
    // Only meaningful when their bits are cleared; otherwise the constructor discards them in
    // favour of false and 0.
    var success: Boolean? = false
    var results: Int? = 0
    reader.beginObject()
    // Each cleared bit marks a parameter that was read; set bits fall back to the defaults.
    var mask0 = -1
    var status: String? = null
    var message: String? = null
    var errors: ErrorMessage? = null
    var cardList: List<ValidateCardId>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unrecognised key is consumed along with its value so the reader stays positioned at
          // the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          status = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // Unlike status and message, a JSON null for success or results is rejected with Moshi's
          // unexpected-null data error.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          message = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // A JSON null is allowed and is stored as null with the bit cleared, which matches the
          // default.
          errors = errorMessageAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          results = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results", "results",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // The list key "ktp" may be absent, giving an empty list, but an explicit null is an
          // error; if a key repeats, the later value overwrites the earlier one.
          cardList = listOfValidateCardIdAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("cardList", "ktp", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // The parameter types follow the data class order, then the Int mask and the
    // default-constructor marker, which is passed as null on the next line.
    val localConstructor: Constructor<ValidateCardIdResponse> = this.constructorRef
        ?: ValidateCardIdResponse::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, ErrorMessage::class.java,
            Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: an object holding only "success": true and "errors" gives mask0 = -1 and -3 and -9
    // = -11, so status, message, results and cardList take their defaults.
    return localConstructor.newInstance(status, success, message, errors, results, cardList, mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, value: ValidateCardIdResponse?) {
    // A null value has to be handled by a nullSafe() wrapper before it reaches this method.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All six keys are written on every call, whatever their values.
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("errors")
    errorMessageAdapter.toJson(writer, value.errors)
    writer.name("results")
    intAdapter.toJson(writer, value.results)
    writer.name("ktp")
    listOfValidateCardIdAdapter.toJson(writer, value.cardList)
    writer.endObject()
  }
}
