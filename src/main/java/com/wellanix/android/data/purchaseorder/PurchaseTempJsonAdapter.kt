/*
 * Converts PurchaseTemp to and from JSON with Moshi in the same way as the item adapter. fromJson
 * matches each key by index, clears a mask bit for every key it sees and builds the object through
 * Kotlin's default-argument constructor. toJson writes all twelve keys in a fixed order. Nested
 * rows go through a List adapter, which Moshi resolves to the PurchaseTempItem adapter.
 */
package com.wellanix.android.data.purchaseorder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PurchaseTempJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PurchaseTemp>() {
  /**
   * An entry's position in this list is the index that selectName returns and that the when below
   * handles.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("nd", "ci", "sc", "sn", "tv",
      "ts", "sd", "ji", "krm", "nt", "is_expand", "item_list")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "invoiceNumber")

  /**
   * Kept separate from stringAdapter because this adapter lets a JSON null through for the three
   * nullable properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "quantity")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isExpand")

  /**
   * Built from a parameterized List<PurchaseTempItem> type, so Moshi supplies a collection adapter
   * that reads each element with the item adapter.
   */
  private val itemListAdapter: JsonAdapter<List<PurchaseTempItem>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, PurchaseTempItem::class.java),
      emptySet(), "itemList")

  @Volatile
  private var constructorRef: Constructor<PurchaseTemp>? = null

  override fun fromJson(reader: JsonReader): PurchaseTemp {
    var invoiceNumber: String? = null
    var customerId: String? = null
    var salesCode: String? = null
    var salesName: String? = null
    var totalValue: String? = null
    var totalPrice: String? = null
    var saleDate: String? = null
    var quantity: String? = null
    var send: String? = null
    var notes: String? = null
    // Starts as false rather than null, so a missing is_expand never passes null into the
    // primitive boolean constructor parameter. The bit that stays set then makes the default
    // apply.
    var isExpand: Boolean? = false
    var itemList: List<PurchaseTempItem>? = null
    // Twelve bits are used, bit 0 for nd up to bit 11 for item_list. If only nd and item_list
    // arrive, the mask becomes 0xfffff7fe and the other ten properties take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          invoiceNumber = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("invoiceNumber", "nd", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          customerId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("customerId", "ci", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          salesCode = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("salesCode", "sc", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          salesName = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("salesName", "sn", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          totalValue = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("totalValue", "tv", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          totalPrice = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("totalPrice", "ts", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          saleDate = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("saleDate", "sd", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // A JSON null is stored as null and the bit is still cleared, so "ji": null gives a null
          // quantity instead of the empty-string default.
          quantity = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          send = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          notes = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // A JSON null here throws, even though the property has a default.
          isExpand = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isExpand", "is_expand", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          // A null array is rejected, while an absent one leaves the default empty list.
          itemList = itemListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("itemList", "item_list", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<PurchaseTemp>? = constructorRef
    return if (localConstructor == null) {
      // List::class.java matches the erased List<PurchaseTempItem> parameter. The trailing int and
      // marker are the parameters that Kotlin's default-argument constructor adds.
      val constructor = PurchaseTemp::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType,
          List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = constructor
      constructor.newInstance(invoiceNumber, customerId, salesCode, salesName, totalValue,
          totalPrice, saleDate, quantity, send, notes, isExpand, itemList, mask0, null)
    } else {
      localConstructor.newInstance(invoiceNumber, customerId, salesCode, salesName, totalValue,
          totalPrice, saleDate, quantity, send, notes, isExpand, itemList, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: PurchaseTemp?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nd")
    stringAdapter.toJson(writer, value.invoiceNumber)
    writer.name("ci")
    stringAdapter.toJson(writer, value.customerId)
    writer.name("sc")
    stringAdapter.toJson(writer, value.salesCode)
    writer.name("sn")
    stringAdapter.toJson(writer, value.salesName)
    writer.name("tv")
    stringAdapter.toJson(writer, value.totalValue)
    writer.name("ts")
    stringAdapter.toJson(writer, value.totalPrice)
    writer.name("sd")
    stringAdapter.toJson(writer, value.saleDate)
    writer.name("ji")
    // These three go through the nullable adapter, so a null property reaches the writer as null.
    nullableStringAdapter.toJson(writer, value.quantity)
    writer.name("krm")
    nullableStringAdapter.toJson(writer, value.send)
    writer.name("nt")
    nullableStringAdapter.toJson(writer, value.notes)
    writer.name("is_expand")
    booleanAdapter.toJson(writer, value.isExpand)
    writer.name("item_list")
    // Each row is written by the item adapter, so the nested keys follow that adapter's fixed
    // order.
    itemListAdapter.toJson(writer, value.itemList)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PurchaseTemp").append(')')
    }
}
