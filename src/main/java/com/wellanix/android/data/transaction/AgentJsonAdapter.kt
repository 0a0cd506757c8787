/*
 * Reads and writes Agent as a JSON object with six string keys, all handled by one shared String
 * adapter. fromJson collects each key into a nullable local as selectName reports its index and
 * skips unknown names. It builds Agent only after the whole object is consumed. Because Agent has
 * no defaults, no bit mask or reflective constructor is needed, and any key still null at the end
 * raises an error.
 */
package com.wellanix.android.data.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AgentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Agent>() {
    /**
     * Index order here must match the when branches in fromJson, running from 0 for ci to 5 for
     * ts.
     */
    private val options: JsonReader.Options =
    JsonReader.Options.of("ci", "cn", "ui", "un", "ds", "ts")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "ci")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Agent").append(')') }

    override fun fromJson(reader: JsonReader): Agent {
      var ci: String? = null
      var cn: String? = null
      var ui: String? = null
      var un: String? = null
      var ds: String? = null
      var ts_: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // A JSON null is refused at once rather than waiting for the missing-property check.
          0 -> ci = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ci", "ci",
              reader)

          1 -> cn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cn", "cn",
              reader)

          2 -> ui = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ui", "ui",
              reader)

          3 -> un = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("un", "un",
              reader)

          4 -> ds = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ds", "ds",
              reader)

          5 -> ts_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ts", "ts",
              reader)

          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Arguments are checked left to right, so for {"ci":"1"} the error names cn, the first
      // absent key.
      return Agent(
          ci = ci ?: throw Util.missingProperty("ci", "ci", reader),
          cn = cn ?: throw Util.missingProperty("cn", "cn", reader),
          ui = ui ?: throw Util.missingProperty("ui", "ui", reader),
          un = un ?: throw Util.missingProperty("un", "un", reader),
          ds = ds ?: throw Util.missingProperty("ds", "ds", reader),
          ts = ts_ ?: throw Util.missingProperty("ts", "ts", reader)
      )
    }

    override fun toJson(writer: JsonWriter, value: Agent?) {
      if (value == null) {
          // A top-level null throws, so nullable Agent values need a nullSafe() wrapper.
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Keys are written in the same order as options, whatever order the input had.
      writer.beginObject()
      writer.name("ci")
      stringAdapter.toJson(writer, value.ci)
      writer.name("cn")
      stringAdapter.toJson(writer, value.cn)
      writer.name("ui")
      stringAdapter.toJson(writer, value.ui)
      writer.name("un")
      stringAdapter.toJson(writer, value.un)
      writer.name("ds")
      stringAdapter.toJson(writer, value.ds)
      writer.name("ts")
      stringAdapter.toJson(writer, value.ts)
      writer.endObject()
    }
}
