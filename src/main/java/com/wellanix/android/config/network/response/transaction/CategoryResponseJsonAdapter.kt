/*
 * Reads and writes CategoryResponse JSON under the keys status, success, message, results and
 * jualan. fromJson collects each value and clears one mask bit for each key it sees. It then calls
 * a cached reflective constructor that applies the declared defaults for unseen keys. toJson
 * writes every property back under those keys.
 */
package com.wellanix.android.config.network.response.transaction

import com.wellanix.android.data.transaction.Category
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategoryResponse>() {
  /**
   * selectName returns the position in this list, and the when branches 0 to 4 rely on it;
   * reordering keys here means reordering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "success",
      "message", "results", "jualan")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "results")

  private val listOfCategoryAdapter: JsonAdapter<List<Category>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Category::class.java), emptySet(),
      "categoryList")

  /**
   * Shared across calls and threads; volatile makes a stored constructor visible to other threads,
   * and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CategoryResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(CategoryResponse)"

  override fun fromJson(reader: JsonReader): CategoryResponse {
    with (reader) {
      var result0: Int = 0

      var value1: String? = null

      // Starts as false, but this value is ignored whenever bit 1 stays set, because the
      // constructor then uses the declared default instead.
      var value2: Boolean? = false

      var value3: String? = null

      var value4: List<Category>? = null

      // Each cleared bit marks a property read from JSON; set bits take the constructor default
      var mask0: Int = -1

      reader.beginObject()
      // With duplicate keys the last value wins; keys outside the options list are skipped
      // together with their values.
      while (reader.hasNext()) {
        when (reader.selectName(this@CategoryResponseJsonAdapter.options)) {
          0 -> {
            value1 = this@CategoryResponseJsonAdapter.stringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
          }

          // A JSON null for success, results or jualan throws, while a null status or message is
          // kept as null.
          1 -> {
            value2 = this@CategoryResponseJsonAdapter.booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("success", "success", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
          }

          2 -> {
            value3 = this@CategoryResponseJsonAdapter.stringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
          }

          3 -> {
            result0 = this@CategoryResponseJsonAdapter.intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("results", "results", reader)
            mask0 = mask0 and 0xfffffff7.toInt()
          }

          4 -> {
            value4 = this@CategoryResponseJsonAdapter.listOfCategoryAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("categoryList", "jualan", reader)
            mask0 = mask0 and 0xffffffef.toInt()
          }

          -1 -> {
            // Unknown name, skip it.
            skipName()
            skipValue()
          }
        }
      }
      reader.endObject()
      // Example: JSON with only status and results gives mask0 = -1 and 0xfffffffe and 0xfffffff7
      // = 0xfffffff6. So success is false, message is an empty string and categoryList is an empty
      // list. The extra Int parameter takes that mask, and the last parameter takes null as a
      // marker.
      val localConstructor: Constructor<CategoryResponse> =
          this@CategoryResponseJsonAdapter.constructorRef
              ?: CategoryResponse::class.java.getDeclaredConstructor(String::class.java,
                  Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                  List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                  .also { this@CategoryResponseJsonAdapter.constructorRef = it }
      return localConstructor.newInstance(
          value1,
          value2,
          value3,
          result0,
          value4,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: CategoryResponse?) {
    // Writing a null response throws; a nullSafe wrapper is needed to emit JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    with (writer) {
      name("status")
      stringAdapter.toJson(this, value.status)
      name("success")
      booleanAdapter.toJson(this, value.success)
      name("message")
      stringAdapter.toJson(this, value.message)
      name("results")
      intAdapter.toJson(this, value.results)
      name("jualan")
      listOfCategoryAdapter.toJson(this, value.categoryList)
    }
    writer.endObject()
  }
}
