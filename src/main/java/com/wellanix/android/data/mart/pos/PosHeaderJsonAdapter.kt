/*
 * Converts PosHeader to and from a JSON object keyed by names such as order_number and custPhn.
 * fromJson reads keys in any order into locals, tracks which ones arrived in a bit mask, and
 * builds the object through the class's default-argument constructor, so missing keys fall back to
 * empty strings. The options table, the when branches and the mask bits share one index per field
 * and must change together.
 */
package com.wellanix.android.data.mart.pos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PosHeaderJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PosHeader>() {
  /**
   * selectName returns the position in this list, so order_number is index 0 and clears bit 0, and
   * qtyitem is index 11 and clears bit 11.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("order_number", "sales_date", "create_date",
      "customer_id", "customer_name", "custPhn", "address", "sales_code", "sales_name",
      "total_valuesales", "total_valuepoint", "qtyitem")

  /**
   * One String adapter serves every field, since all twelve properties are non-null Strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "invoiceNumber")

  /**
   * Caches the reflective constructor lookup across calls; a race between threads only repeats the
   * same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PosHeader>? = null

  override fun fromJson(reader: JsonReader): PosHeader {
    // Null here only means the key was not seen, because an explicit JSON null throws below.
    var invoiceNumber: String? = null
    var salesDate: String? = null
    var createDate: String? = null
    var customerId: String? = null
    var customerName: String? = null
    var customerPhone: String? = null
    var address: String? = null
    var salesId: String? = null
    var salesName: String? = null
    var totalValueSales: String? = null
    var totalValuePoint: String? = null
    var totalItems: String? = null
    // All bits set means every parameter takes its default, and each key read clears its own bit.
    // For JSON holding only order_number and custPhn, bits 0 and 5 are cleared, giving 0xffffffde,
    // and the other ten fields become empty strings.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          invoiceNumber = stringAdapter.fromJson(reader)
          // An explicit null throws a JsonDataException naming both the property and the JSON key,
          // instead of falling back to the default.
          if (invoiceNumber == null) {
            throw Util.unexpectedNull("invoiceNumber", "order_number", reader)
          }
          // 0xfffffffe is ~1; each later branch clears the next bit, up to 0xfffff7ff for bit 11.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          salesDate = stringAdapter.fromJson(reader)
          if (salesDate == null) {
            throw Util.unexpectedNull("salesDate", "sales_date", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          createDate = stringAdapter.fromJson(reader)
          if (createDate == null) {
            throw Util.unexpectedNull("createDate", "create_date", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          customerId = stringAdapter.fromJson(reader)
          if (customerId == null) {
            throw Util.unexpectedNull("customerId", "customer_id", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          customerName = stringAdapter.fromJson(reader)
          if (customerName == null) {
            throw Util.unexpectedNull("customerName", "customer_name", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          customerPhone = stringAdapter.fromJson(reader)
          if (customerPhone == null) {
            throw Util.unexpectedNull("customerPhone", "custPhn", reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          address = stringAdapter.fromJson(reader)
          if (address == null) {
            throw Util.unexpectedNull("address", "address", reader)
          }
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          salesId = stringAdapter.fromJson(reader)
          if (salesId == null) {
            throw Util.unexpectedNull("salesId", "sales_code", reader)
          }
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          salesName = stringAdapter.fromJson(reader)
          if (salesName == null) {
            throw Util.unexpectedNull("salesName", "sales_name", reader)
          }
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          totalValueSales = stringAdapter.fromJson(reader)
          if (totalValueSales == null) {
            throw Util.unexpectedNull("totalValueSales", "total_valuesales", reader)
          }
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          totalValuePoint = stringAdapter.fromJson(reader)
          if (totalValuePoint == null) {
            throw Util.unexpectedNull("totalValuePoint", "total_valuepoint", reader)
          }
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          totalItems = stringAdapter.fromJson(reader)
          if (totalItems == null) {
            throw Util.unexpectedNull("totalItems", "qtyitem", reader)
          }
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The signature is twelve Strings, the Int mask, then Kotlin's DefaultConstructorMarker, so it
    // must change whenever a PosHeader property is added, removed or retyped.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<PosHeader> = this.constructorRef ?:
        PosHeader::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Nulls passed for unread fields are ignored because their mask bits are still set; the final
    // null fills the marker slot.
    return localConstructor.newInstance(
        invoiceNumber,
        salesDate,
        createDate,
        customerId,
        customerName,
        customerPhone,
        address,
        salesId,
        salesName,
        totalValueSales,
        totalValuePoint,
        totalItems,
        mask0,
        null
    )
  }

  /**
   * Writes every property, empty strings included, so output always has all twelve keys in this
   * fixed order; a null value throws, and callers needing nulls use nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: PosHeader?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("order_number")
    stringAdapter.toJson(writer, value.invoiceNumber)
    writer.name("sales_date")
    stringAdapter.toJson(writer, value.salesDate)
    writer.name("create_date")
    stringAdapter.toJson(writer, value.createDate)
    writer.name("customer_id")
    stringAdapter.toJson(writer, value.customerId)
    writer.name("customer_name")
    stringAdapter.toJson(writer, value.customerName)
    writer.name("custPhn")
    stringAdapter.toJson(writer, value.customerPhone)
    writer.name("address")
    stringAdapter.toJson(writer, value.address)
    writer.name("sales_code")
    stringAdapter.toJson(writer, value.salesId)
    writer.name("sales_name")
    stringAdapter.toJson(writer, value.salesName)
    writer.name("total_valuesales")
    stringAdapter.toJson(writer, value.totalValueSales)
    writer.name("total_valuepoint")
    stringAdapter.toJson(writer, value.totalValuePoint)
    writer.name("qtyitem")
    stringAdapter.toJson(writer, value.totalItems)
    writer.endObject()
  }

  /**
   * The 31 is only a capacity hint for the builder.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("PosHeader").append(')') }
}
