/*
 * Converts a Product to and from a JSON object. fromJson reads members in any order and skips
 * unknown names; if a name repeats, the later value overwrites the earlier one. The nine
 * constructor fields go through Product's mask-taking constructor, which fills in defaults for
 * absent members. quantity and stock are assigned afterwards because they are body properties. The
 * constructor lookup is cached in constructorRef, and toJson writes all eleven names in a fixed
 * order.
 */
package com.wellanix.android.data.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Product>() {
  /**
   * Each name's position in this list is the index selectName returns, so the when branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("b", "key", "mp", "pl", "pc", "pn",
      "pv", "url_image", "value", "quantity", "stock")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "b")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "mp")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "quantity")

  /**
   * Looks up the boxed Int type for stock, which may be null, unlike quantity read through
   * intAdapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "stock")

  /**
   * Volatile so that a constructor cached by one thread is seen by others; until one is cached,
   * each call looks it up.
   */
  @Volatile
  private var constructorRef: Constructor<Product>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Product)"

  override fun fromJson(reader: JsonReader): Product {
    var b: String? = null
    var key: String? = null
    var mp: String? = null
    var pl: String? = null
    var pc: String? = null
    var pn: String? = null
    var pv: String? = null
    var urlImage: String? = null
    var value_: String? = null
    var quantity: Int? = null
    // Tells an absent stock apart from an explicit null, since both leave stock null.
    var stockSet = false
    var stock: Int? = null
    // Bit i stands for constructor parameter i, from b through value_, and a set bit tells the
    // constructor to use that parameter's default. Example: {"key":"k","mp":null} clears bits 1
    // and 2, giving 0xfffffff9. mp then stays null instead of defaulting to "", while b gets "".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // b
          b = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("b", "b", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // key
          key = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // mp
          mp = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // pl
          pl = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("pl", "pl", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // pc
          pc = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("pc", "pc", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // pn
          pn = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("pn", "pn", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // pv
          pv = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("pv", "pv", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // urlImage
          urlImage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          // value_
          value_ = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("value_", "value", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          // quantity
          quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
              "quantity", reader)
        }
        10 -> {
          // stock
          stock = nullableIntAdapter.fromJson(reader)
          stockSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
    val localConstructor: Constructor<Product> = this.constructorRef ?: Product::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    val localResult = localConstructor.newInstance(
        b,
        key,
        mp,
        pl,
        pc,
        pn,
        pv,
        urlImage,
        value_,
        mask0,
        null
    )
    // An absent quantity keeps the class default of 0.
    localResult.quantity = quantity ?: localResult.quantity
    // Only a stock member that appeared, even as null, replaces the value the constructor left.
    localResult.stock = if (stockSet) stock else localResult.stock
    return localResult
  }

  override fun toJson(writer: JsonWriter, value_: Product?) {
    // Null products are rejected; callers must wrap the adapter with nullSafe() to write them.
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("b")
    stringAdapter.toJson(writer, value_.b)

    writer.name("key")
    stringAdapter.toJson(writer, value_.key)

    writer.name("mp")
    nullableStringAdapter.toJson(writer, value_.mp)

    writer.name("pl")
    stringAdapter.toJson(writer, value_.pl)

    writer.name("pc")
    stringAdapter.toJson(writer, value_.pc)

    writer.name("pn")
    stringAdapter.toJson(writer, value_.pn)

    writer.name("pv")
    stringAdapter.toJson(writer, value_.pv)

    writer.name("url_image")
    nullableStringAdapter.toJson(writer, value_.urlImage)

    writer.name("value")
    stringAdapter.toJson(writer, value_.value)

    writer.name("quantity")
    intAdapter.toJson(writer, value_.quantity)

    // A null stock, mp or urlImage is handed to the writer, and the writer's serializeNulls
    // setting decides whether that name appears.
    writer.name("stock")
    nullableIntAdapter.toJson(writer, value_.stock)

    writer.endObject()
  }
}
