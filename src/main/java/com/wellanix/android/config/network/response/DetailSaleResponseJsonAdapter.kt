/*
 * Converts between JSON objects and DetailSaleResponse in both directions. fromJson reads each key
 * into a local and clears one bit of mask0 per key found. It then builds the result through the
 * class's defaults-aware constructor, which fills every parameter whose bit is still set with its
 * declared default. toJson writes all five keys in a fixed order, using the same adapters.
 */
package com.wellanix.android.config.network.response

import com.wellanix.android.data.sale.SaleItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The [JsonAdapter] for [DetailSaleResponse].
 *
 * ### Required parameters
 *
 * The generated [JsonAdapter] requires the following parameter(s):
 * - None
 */
class DetailSaleResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DetailSaleResponse>()
{

	/**
	 * The key order fixes the indices that selectName returns, so it must match the 0 to 4
	 * branches in fromJson and the bit that each branch clears.
	 */
	val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message", "results", "juald")

	val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")

	val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "success")

	val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "results")

	val listOfSaleItemAdapter: JsonAdapter<List<SaleItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, SaleItem::class.java), emptySet(), "saleDetail")

	/**
	 * The constructor is looked up on the first fromJson and reused after that; concurrent first
	 * calls may each look it up.
	 */
	@Volatile var constructorRef: Constructor<DetailSaleResponse>? = null

	override fun fromJson(reader: JsonReader): DetailSaleResponse = reader.run {
		beginObject()
		var status: String? = null
		var success: Boolean = false
		var message: String? = null
		var results: Int = 0
		var saleDetail: List<SaleItem>? = null
		// All bits set means every parameter takes its default, and each key read clears its bit;
		// for example, a JSON object with only success and juald gives 0xffffffed.
		var mask0 = -1
		while (hasNext()) {
			when (selectName(options)) {
				0 -> {
					status = nullableStringAdapter.fromJson(reader)
					// An explicit JSON null still clears the bit, so status becomes null rather
					// than its default.
					mask0 = mask0 and 0xfffffffe.toInt()
				}
				1 -> {
					// A JSON null for success makes the read fail, because the property is a
					// non-null Boolean.
					success = booleanAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("success", "success", reader)
					mask0 = mask0 and 0xfffffffd.toInt()
				}
				2 -> {
					message = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffb.toInt()
				}
				3 -> {
					results = intAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("results", "results", reader)
					mask0 = mask0 and 0xfffffff7.toInt()
				}
				4 -> {
					saleDetail = listOfSaleItemAdapter.fromJson(reader)
					// A null list is rejected, and the error names both the property and its JSON
					// key.
					if (saleDetail == null) {
						throw Util.unexpectedNull("saleDetail", "juald", reader)
					}
					mask0 = mask0 and 0xffffffef.toInt()
				}
				-1 -> {
					// Unknown name, skip it.
					skipName()
					skipValue()
				}
			}
		}
		endObject()
		// The constructor parameters are the five properties, then the bit mask and the marker
		// that select the defaults-aware constructor.
		val localConstructor = constructorRef ?:
				DetailSaleResponse::class.java.getDeclaredConstructor(
					String::class.java,
					Boolean::class.javaPrimitiveType,
					String::class.java,
					Int::class.javaPrimitiveType,
					List::class.java,
					Int::class.javaPrimitiveType,
					Util.DEFAULT_CONSTRUCTOR_MARKER
				).also {
					constructorRef = it
				}
		// Absent primitives are passed here as false or 0, but their set bits make the constructor
		// use the declared defaults instead.
		localConstructor.newInstance(
			status,
			success,
			message,
			results,
			saleDetail,
			mask0,
			/* DefaultConstructorMarker */ null
		)
	}

	override fun toJson(writer: JsonWriter, value: DetailSaleResponse?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		// Every key is written, even a null status or message; whether that null appears in the
		// output depends on the writer's serializeNulls setting.
		writer.name("status")
		nullableStringAdapter.toJson(writer, value.status)
		writer.name("success")
		booleanAdapter.toJson(writer, value.success)
		writer.name("message")
		nullableStringAdapter.toJson(writer, value.message)
		writer.name("results")
		intAdapter.toJson(writer, value.results)
		writer.name("juald")
		listOfSaleItemAdapter.toJson(writer, value.saleDetail)
		writer.endObject()
	}

	override fun toString(): String = "GeneratedJsonAdapter(DetailSaleResponse)"
}
