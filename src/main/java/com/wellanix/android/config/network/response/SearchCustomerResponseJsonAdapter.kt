/*
 * Converts SearchCustomerResponse to and from JSON with Moshi. fromJson walks the object once,
 * decoding each recognized key with the adapter for its type and clearing that key's bit in mask0.
 * The collected values and the mask go to Kotlin's default-argument constructor, which is looked
 * up by reflection on first use and cached in constructorRef. Keys not listed in options are
 * skipped, and toJson writes the five keys in a fixed order.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.entry.SearchCustomer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchCustomerResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchCustomerResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message",
      "results", "cust")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "status")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "success")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "results")

  /**
   * Built from a parameterized List<SearchCustomer> type so that Moshi decodes each element as
   * SearchCustomer.
   */
  private val listOfSearchCustomerAdapter: JsonAdapter<List<SearchCustomer>> =
      moshi.adapter<List<SearchCustomer>>(Types.newParameterizedType(List::class.java,
      SearchCustomer::class.java), emptySet(), "customerList")

  @Volatile
  private var constructorRef: Constructor<SearchCustomerResponse>? = null

  override fun fromJson(reader: JsonReader): SearchCustomerResponse {
    var status: String? = null
    var success: Boolean? = false
    var message: String? = null
    var results: Int? = 0
    var customerList: List<SearchCustomer>? = null
    // Bits 0 to 4 stand for status, success, message, results and cust, and a set bit means use
    // the default. For a body with only status, success and cust, mask0 ends as 0xFFFFFFEC, so
    // message becomes an empty string and results becomes 0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // results and cust reject an explicit JSON null with a data exception; only an absent
          // key gives 0 or an empty list.
          results = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results", "results",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          customerList = listOfSearchCustomerAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("customerList", "cust", reader)
          mask0 = mask0 and 0xffffffef.toInt()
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
        SearchCustomerResponse::class.java.getDeclaredConstructor(String::class.java,
        Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it }
    // customerList may still be null here when cust was absent; bit 4 is still set, so the
    // constructor substitutes an empty ArrayList.
    return localConstructor.newInstance(status, success, message, results, customerList, mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, value_: SearchCustomerResponse?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("results")
    intAdapter.toJson(writer, value_.results)
    writer.name("cust")
    listOfSearchCustomerAdapter.toJson(writer, value_.customerList)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("SearchCustomerResponse").append(')') }
}
