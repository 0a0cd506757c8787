/*
 * Converts AddressResponse to and from JSON by hand with Moshi. fromJson walks the object's keys
 * once and reads each known key with a delegate adapter for its type. It records which properties
 * it has seen in a bitmask. It then calls the data class's default-argument constructor through
 * reflection, so properties it did not see get their declared defaults. toJson writes all five
 * keys in a fixed order. The Moshi instance passed in supplies the delegates, and the constructor
 * is looked up once and cached.
 */
package com.wellanix.android.config.network.response.order

import com.wellanix.android.data.purchaseorder.Address
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddressResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddressResponse>() {
  /**
   * The key order here fixes the indexes that selectName returns: status 0, success 1, message 2,
   * results 3 and rows 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message",
      "results", "rows")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "results")

  private val listOfAddressAdapter: JsonAdapter<List<Address>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Address::class.java), emptySet(),
      "addressList")

  /**
   * Filled on the first decode; volatile so other threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<AddressResponse>? = null

  override fun fromJson(reader: JsonReader): AddressResponse {
    var success: Boolean? = false
    var results: Int? = 0
    var status: String? = null
    var message: String? = null
    var addressList: List<Address>? = null
    // A cleared bit marks a property that was read; set bits take the constructor's default
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit JSON null for success raises an error that names the property and the key,
          // because the property is a non-null Boolean.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          message = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          results = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
              "results", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          addressList = listOfAddressAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addressList",
              "rows", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Kotlin's defaults constructor takes the five values, then the int mask, then a marker
    // argument passed as null. For example, JSON with only status and rows clears bits 0 and 4.
    // success, message and results then come from their declared defaults and not from the
    // placeholder locals.
    val localConstructor: Constructor<AddressResponse> = this.constructorRef
        ?: AddressResponse::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    return localConstructor.newInstance(
        status,
        success,
        message,
        results,
        addressList,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: AddressResponse?) {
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
    intAdapter.toJson(writer, value.results)

    writer.name("rows")
    listOfAddressAdapter.toJson(writer, value.addressList)

    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AddressResponse").append(')')
    }
}
