/*
 * Reads and writes MartProductResponse as JSON with Moshi. fromJson walks the object's names and
 * stores each known value in a local. It also clears that field's bit in a mask, then passes the
 * values and the mask to the class's defaults constructor, so absent fields get their declared
 * defaults. That constructor is looked up by reflection on the first parse and cached in
 * constructorRef. toJson writes all five fields under their JSON names.
 */
package com.wellanix.android.config.network.response.martpos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MartProductResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MartProductResponse>() {
  /**
   * The index order here is the order the branches in fromJson expect: 0 status, 1 success, 2
   * message, 3 results, 4 rows.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message",
      "results", "rows")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
      "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "result")

  private val productListAdapter: JsonAdapter<List<MartProduct>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MartProduct::class.java), setOf(),
      "productList")

  /**
   * Set on the first parse and reused after that; volatile so a reference stored by one thread is
   * seen by other threads.
   */
  @Volatile
  private var constructorRef: Constructor<MartProductResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(MartProductResponse)"

  override fun fromJson(reader: JsonReader): MartProductResponse {
    var status: String? = null
    var success: Boolean? = false
    var message: String? = null
    var result: Int? = 0
    var productList: List<MartProduct>? = null
    // A set bit i means parameter i was not seen in the JSON and must take its default; all bits
    // start set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is kept here as null, and the cleared bit stops the "" default from
          // replacing it.
          status = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // Unlike status and message, a null for success, results or rows is rejected with an
          // error that names the property and the JSON key.
          success = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("success", "success", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          message = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          result = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "results",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          productList = productListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("productList", "rows", reader)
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
    val localConstructor: Constructor<MartProductResponse>? = this.constructorRef
    return if (localConstructor == null) {
      val constructorResult = MartProductResponse::class.java.getDeclaredConstructor(
          String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorResult
      // For example, with only success and rows present, bits 1 and 4 are cleared from -1, so
      // status, message and result take "", "" and 0.
      constructorResult.newInstance(status, success, message, result, productList, mask0, null)
    } else {
      localConstructor.newInstance(status, success, message, result, productList, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: MartProductResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("results")
    intAdapter.toJson(writer, value.result)
    writer.name("rows")
    productListAdapter.toJson(writer, value.productList)
    writer.endObject()
  }
}
