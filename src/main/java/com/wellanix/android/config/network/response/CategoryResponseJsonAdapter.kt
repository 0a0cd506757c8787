/*
 * Converts JSON objects to CategoryResponse and back using per-type adapters taken once from the
 * given Moshi. fromJson records in a bit mask which of the keys status, success, message, results
 * and jualan appeared. It then calls the class's default-filling constructor so that missing keys
 * take their Kotlin defaults. That constructor is found by reflection on first use and cached, and
 * toJson writes all five keys in a fixed order.
 */
package com.wellanix.android.config.network.response

import b.e.a.b.q.n
import com.wellanix.android.data.transaction.Category
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryResponse>() {
  /**
   * Positions here drive the when branches in fromJson: selectName gives 0 for status up to 4 for
   * jualan, and -1 for any unknown key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message",
      "results", "jualan")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "results")

  private val listOfCategoryAdapter: JsonAdapter<List<Category>> =
      moshi.adapter(n.t0(List::class.java, Category::class.java), emptySet(),
      "categoryList")

  @Volatile
  private var constructorRef: Constructor<CategoryResponse>? = null

  override fun fromJson(reader: JsonReader): CategoryResponse {
    var status: String? = null
    var success: Boolean? = false
    var message: String? = null
    var results: Int? = 0
    var categoryList: List<Category>? = null
    // All bits start set, which means use the default; reading a key clears its bit, with bit 0
    // for status up to bit 4 for jualan.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = nullableStringAdapter.fromJson(reader)
          // Example: an object with only success and jualan leaves bits 0, 2 and 3 set, so status
          // and message become empty text and results becomes zero; an explicit null status clears
          // bit 0 and stays null.
          mask = mask and 0x00000001.inv()
        }

        1 -> {
          // A JSON null here throws a JsonDataException, since success cannot be null.
          success = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("success", "success", reader)
          mask = mask and 0x00000002.inv()
        }

        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }

        3 -> {
          results = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
              "results", reader)
          mask = mask and 0x00000008.inv()
        }

        4 -> {
          categoryList = listOfCategoryAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("categoryList", "jualan", reader)
          mask = mask and 0x00000010.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Concurrent first calls may both look up the constructor, and the later write stores an equal
    // value.
    val localConstructor: Constructor<CategoryResponse> = this.constructorRef
        ?: CategoryResponse::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
    return localConstructor.newInstance(status, success, message, results, categoryList, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: CategoryResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("results")
    intAdapter.toJson(writer, value.results)
    writer.name("jualan")
    listOfCategoryAdapter.toJson(writer, value.categoryList)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(")
      append("CategoryResponse")
      append(')')
    }
}
