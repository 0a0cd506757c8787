/*
 * Reads and writes DetailTransactionResponse as a JSON object with four keys. fromJson clears one
 * bit of mask0 for each key it meets and skips any unknown key. It then passes the collected
 * values and the mask to the cached defaults-aware constructor. toJson writes all four keys in a
 * fixed order.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.transaction.Transaction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The [JsonAdapter] for [DetailTransactionResponse].
 *
 * ### Required parameters
 *
 * The generated [JsonAdapter] requires the following parameter(s):
 * - None
 */
class DetailTransactionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DetailTransactionResponse>()
{

	/**
	 * The order of these keys gives the indices 0 to 3 used by the when branches and their mask
	 * bits.
	 */
	val options: JsonReader.Options = JsonReader.Options.of("status", "success", "results", "rows")

	val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")

	val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "success")

	val nullableTransactionAdapter: JsonAdapter<Transaction?> = moshi.adapter(Transaction::class.java, emptySet(), "rows")

	/**
	 * The constructor is resolved once on the first parse and reused after that.
	 */
	@Volatile var constructorRef: Constructor<DetailTransactionResponse>? = null

	override fun fromJson(reader: JsonReader): DetailTransactionResponse = reader.run {
		beginObject()
		var status: String? = null
		var success: Boolean = false
		var results: String? = null
		var rows: Transaction? = null
		// Each key that is present clears its bit; for example, a JSON object with only status and
		// rows leaves 0xfffffff6, so success and results take their defaults.
		var mask0 = -1
		while (hasNext()) {
			when (selectName(options)) {
				0 -> {
					status = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffe.toInt()
				}
				1 -> {
					// success is the only key here whose JSON null causes an error.
					success = booleanAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("success", "success", reader)
					mask0 = mask0 and 0xfffffffd.toInt()
				}
				2 -> {
					results = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffb.toInt()
				}
				3 -> {
					// An explicit null is kept as null, because clearing the bit stops the default
					// Transaction() from being applied.
					rows = nullableTransactionAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffff7.toInt()
				}
				-1 -> {
					// Unknown name, skip it.
					skipName()
					skipValue()
				}
			}
		}
		endObject()
		val localConstructor = constructorRef ?:
				DetailTransactionResponse::class.java.getDeclaredConstructor(
					String::class.java,
					Boolean::class.javaPrimitiveType,
					String::class.java,
					Transaction::class.java,
					Int::class.javaPrimitiveType,
					Util.DEFAULT_CONSTRUCTOR_MARKER
				).also {
					constructorRef = it
				}
		// For keys that are absent, the placeholder null or false values are replaced by the
		// defaults the mask selects.
		localConstructor.newInstance(
			status,
			success,
			results,
			rows,
			mask0,
			/* DefaultConstructorMarker */ null
		)
	}

	override fun toJson(writer: JsonWriter, value: DetailTransactionResponse?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("status")
		nullableStringAdapter.toJson(writer, value.status)
		writer.name("success")
		booleanAdapter.toJson(writer, value.success)
		writer.name("results")
		nullableStringAdapter.toJson(writer, value.results)
		writer.name("rows")
		nullableTransactionAdapter.toJson(writer, value.rows)
		writer.endObject()
	}

	override fun toString(): String = "GeneratedJsonAdapter(DetailTransactionResponse)"
}
