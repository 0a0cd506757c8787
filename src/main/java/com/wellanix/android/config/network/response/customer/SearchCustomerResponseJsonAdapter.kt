/*
 * Converts between JSON objects and SearchCustomerResponse values with Moshi. fromJson walks the
 * object's keys once and reads each known key through a delegate adapter for its type. It records
 * in a bit mask which constructor parameters it saw, then calls the class's default-argument
 * constructor, found by reflection and cached, so keys that are missing take the class's own
 * defaults. toJson writes the five keys back in a fixed order through the same delegates.
 */
package com.wellanix.android.config.network.response.customer

import com.wellanix.android.data.entry.SearchCustomer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchCustomerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchCustomerResponse>() {
  /**
   * selectName returns a key's position in this list, so this order must match the when branches
   * below; the JSON key "cust" fills the customerList parameter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message",
      "results", "cust")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "results")

  private val listOfSearchCustomerAdapter: JsonAdapter<List<SearchCustomer>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SearchCustomer::class.java),
      emptySet(), "customerList")

  /**
   * Looked up on the first fromJson call and reused afterwards; volatile so other threads see the
   * stored reference, though two concurrent first calls may each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SearchCustomerResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SearchCustomerResponse)"

  override fun fromJson(reader: JsonReader): SearchCustomerResponse {
    // These are placeholders for primitive parameters: while a parameter's mask bit stays set, the
    // constructor ignores the value passed and uses its default.
    var success: Boolean? = false
    var results: Int? = 0
    reader.beginObject()
    var status: String? = null
    var message: String? = null
    var customerList: List<SearchCustomer>? = null
    // Each cleared bit marks a parameter that was read; set bits fall back to the defaults.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys outside the options list are dropped together with their whole value, nested or
          // not.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null is accepted here, and because the bit is still cleared it reaches the
          // object as null rather than the default.
          status = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // success and results are non-null, so a JSON null fails with Moshi's unexpected-null
          // data error naming the property and key, instead of falling back to the default.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          message = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          results = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results", "results",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          customerList = listOfSearchCustomerAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("customerList", "cust", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<SearchCustomerResponse> = this.constructorRef
        ?: SearchCustomerResponse::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The trailing null fills the default-constructor marker slot. Example: an object with only
    // "status" and "cust" clears bits 0 and 4, so mask0 is -1 and -2 and -17 = -18, and success,
    // message and results take their defaults.
    return localConstructor.newInstance(status, success, message, results, customerList, mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, value: SearchCustomerResponse?) {
    // A null value is only accepted through an adapter wrapped with nullSafe(), which handles the
    // null before this method is reached.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every property is written on each call, including those that still hold default values.
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("results")
    intAdapter.toJson(writer, value.results)
    writer.name("cust")
    listOfSearchCustomerAdapter.toJson(writer, value.customerList)
    writer.endObject()
  }
}
