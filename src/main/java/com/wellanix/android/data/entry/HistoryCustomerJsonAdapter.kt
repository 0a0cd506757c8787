/*
 * Converts HistoryCustomer to and from a JSON object with ten short keys, one for each of its
 * string properties. fromJson reads each key into a local through an option table and builds the
 * object only after the JSON object is closed. toJson writes the same ten keys in a fixed order.
 * Every property is required and non-null in both directions, so any absent key or JSON null makes
 * a read throw.
 */
package com.wellanix.android.data.entry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HistoryCustomerJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryCustomer>() {
  /**
   * A key's position in this list is the index that selectName returns, so the when branches in
   * fromJson depend on this exact order. Adding or reordering a key means renumbering those
   * branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ci", "cn", "ui", "un", 
      "ic", "reg", "treg", "tprt", "prt", "pt")

  /**
   * One non-null String adapter serves all ten properties. The last argument only names a property
   * in Moshi's error message if the adapter lookup fails.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "customerId")

  override fun fromJson(reader: JsonReader): HistoryCustomer {
    // Each local stays null until its key is read, so a null after the loop means that key never
    // appeared.
    var customerId: String? = null
    var customerName: String? = null
    var uplineId: String? = null
    var uplineName: String? = null
    var identityCard: String? = null
    var register: String? = null
    var registerDate: String? = null
    var printDate: String? = null
    var print: String? = null
    var plot: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"ci":"A1","cn":"B"}, selectName returns 0 and then 1, and construction then fails on
      // the missing ui. If a key is repeated, the later value replaces the earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected at once, and the error names both the property and its
        // JSON key.
        0 -> customerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId", "ci", reader)
        1 -> customerName =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerName", "cn", reader)
        2 -> uplineId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uplineId", "ui", reader)
        3 -> uplineName =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uplineName", "un", reader)
        4 -> identityCard = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identityCard",
            "ic", reader)
        5 -> register = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("register", "reg", reader)
        6 -> registerDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("registerDate",
            "treg", reader)
        7 -> printDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("printDate", "tprt",
            reader)
        8 -> print = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("print", "prt", reader)
        9 -> plot = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plot", "pt", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped whatever its shape, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // The object is closed before any missing-key check, so an absent key is reported only after
    // the whole object has been read.
    reader.endObject()
    // Each ?: throws on the first property that is still null, so when several keys are absent,
    // only the first in argument order is reported.
    return HistoryCustomer(
        customerId = customerId ?: throw Util.missingProperty("customerId", "ci", reader),
        customerName = customerName ?: throw Util.missingProperty("customerName", "cn", reader),
        uplineId = uplineId ?: throw Util.missingProperty("uplineId", "ui", reader),
        uplineName = uplineName ?: throw Util.missingProperty("uplineName", "un", reader),
        identityCard = identityCard ?: throw Util.missingProperty("identityCard", "ic", reader),
        register = register ?: throw Util.missingProperty("register", "reg", reader),
        registerDate = registerDate ?: throw Util.missingProperty("registerDate", "treg", reader),
        printDate = printDate ?: throw Util.missingProperty("printDate", "tprt", reader),
        print = print ?: throw Util.missingProperty("print", "prt", reader),
        plot = plot ?: throw Util.missingProperty("plot", "pt", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: HistoryCustomer?) {
    // A null value is refused rather than written as JSON null. Callers that need nullable output
    // must use the nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written with the same spelling as the options table, so fromJson can read this
    // output back with every property filled.
    writer.name("ci")
    stringAdapter.toJson(writer, value.customerId)
    writer.name("cn")
    stringAdapter.toJson(writer, value.customerName)
    writer.name("ui")
    stringAdapter.toJson(writer, value.uplineId)
    writer.name("un")
    stringAdapter.toJson(writer, value.uplineName)
    writer.name("ic")
    stringAdapter.toJson(writer, value.identityCard)
    writer.name("reg")
    stringAdapter.toJson(writer, value.register)
    writer.name("treg")
    stringAdapter.toJson(writer, value.registerDate)
    writer.name("tprt")
    stringAdapter.toJson(writer, value.printDate)
    writer.name("prt")
    stringAdapter.toJson(writer, value.print)
    writer.name("pt")
    stringAdapter.toJson(writer, value.plot)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("HistoryCustomer").append(')') }
}
