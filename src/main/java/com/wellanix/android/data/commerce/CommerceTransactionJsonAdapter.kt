/*
 * Converts CommerceTransaction objects to and from JSON objects with Moshi, mapping short JSON
 * keys such as "nde" or "byr" onto the class's properties. fromJson walks the object key by key
 * and keeps each value it reads in a local. It also records, in an Int bit mask, which of the
 * first twenty-four constructor parameters were present. It then builds the object once through a
 * defaults constructor that it finds by reflection and caches across calls. isExpand and itemList
 * are not constructor parameters, so they are assigned after construction, and toJson writes every
 * property under the same keys.
 */
package com.wellanix.android.data.commerce

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * Uses the Moshi instance only in init, to look up the adapters it delegates to.
 */
class CommerceTransactionJsonAdapter(moshi: Moshi) : JsonAdapter<CommerceTransaction?>() {
	@Volatile
	private var constructorRef: Constructor<CommerceTransaction?>? = null
	/**
	 * Key table for selectName; a key's position in init is the index the when branches in
	 * fromJson match on, so reordering the keys means renumbering the branches.
	 */
	private val options: Options
	private val stringAdapter: JsonAdapter<String?>
	/**
	 * Comes from the same lookup as stringAdapter; its fields may be null only because fromJson
	 * accepts a null result from it instead of throwing.
	 */
	private val nullableStringAdapter: JsonAdapter<String?>
	private val booleanAdapter: JsonAdapter<Boolean?>
	/**
	 * Reads and writes the "detail" array as a list of CommerceTransactionItem, through whatever
	 * adapter Moshi supplies for that element type.
	 */
	private val listAdapter: JsonAdapter<List<CommerceTransactionItem>?>

	@Throws(IOException::class)
	override fun fromJson(reader: JsonReader): CommerceTransaction? {
		// The reader must sit at the start of an object; any other token makes beginObject throw.
		reader.beginObject()
		// a cleared bit tells the default-args constructor that the field was read
		var mask = -1
		// A local stays null when its key is absent; the matching mask bit then stays set and the
		// constructor supplies the property's default.
		var transactionNumber: String? = null
		var documentNumber: String? = null
		var salesCode: String? = null
		var saleDate: String? = null
		var sellPrice: String? = null
		var status: String? = null
		var payment: String? = null
		var taxAmount: String? = null
		var paidValue: String? = null
		var salesValue: String? = null
		var quantity: String? = null
		var customerName: String? = null
		var jobName: String? = null
		var discount: String? = null
		var credit: String? = null
		var limitCredit: String? = null
		var highCredit: String? = null
		var estimatedTime: String? = null
		var remarks: String? = null
		var branch: String? = null
		var shipment: String? = null
		var note: String? = null
		var address: String? = null
		var customerCode: String? = null
		var isExpand: Boolean? = null
		var itemList: List<CommerceTransactionItem>? = null
		while (reader.hasNext()) {
			// selectName returns the key's index in options, or -1 for an unlisted key; if a key
			// occurs twice, the later value wins, since each branch just reassigns its local.
			when (reader.selectName(options)) {
				0 -> {
					// A JSON null for a required key stops parsing with a JsonDataException from
					// Util.unexpectedNull, while a missing key is not an error.
					transactionNumber = stringAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("nde", "nde", reader)
					// Case n clears bit n: -1 and 0xfffffffe keeps every bit but the lowest, and
					// case 4 likewise ANDs with 0xffffffef to clear bit 4.
					mask = mask and 0xfffffffe.toInt()
				}
				1 -> {
					documentNumber = stringAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("nd", "nd", reader)
					mask = mask and 0xfffffffd.toInt()
				}
				2 -> {
					salesCode = stringAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("salesCode", "sc", reader)
					mask = mask and 0xfffffffb.toInt()
				}
				3 -> {
					saleDate = stringAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("sd", "sd", reader)
					mask = mask and 0xfffffff7.toInt()
				}
				4 -> {
					sellPrice = stringAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("sp", "sp", reader)
					mask = mask and 0xffffffef.toInt()
				}
				5 -> {
					status = stringAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("status", "st", reader)
					mask = mask and 0xffffffdf.toInt()
				}
				6 -> {
					payment = stringAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("payment", "byr", reader)
					mask = mask and 0xffffffbf.toInt()
				}
				7 -> {
					taxAmount =
						stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ta", "ta", reader)
					mask = mask and 0xffffff7f.toInt()
				}
				8 -> {
					paidValue = stringAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("tvp", "tvp", reader)
					mask = mask and 0xfffffeff.toInt()
				}
				9 -> {
					salesValue = stringAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("tvs", "tvs", reader)
					mask = mask and 0xfffffdff.toInt()
				}
				10 -> {
					quantity =
						stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qty", "qty", reader)
					mask = mask and 0xfffffbff.toInt()
				}
				11 -> {
					customerName = stringAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("customerName", "cn", reader)
					mask = mask and 0xfffff7ff.toInt()
				}
				12 -> {
					jobName =
						stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jb", "jb", reader)
					mask = mask and 0xffffefff.toInt()
				}
				13 -> {
					discount =
						stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dp", "dp", reader)
					mask = mask and 0xffffdfff.toInt()
				}
				14 -> {
					credit =
						stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kr", "kr", reader)
					mask = mask and 0xffffbfff.toInt()
				}
				15 -> {
					limitCredit =
						stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lkr", "lkr", reader)
					mask = mask and 0xffff7fff.toInt()
				}
				16 -> {
					highCredit =
						stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hkr", "hkr", reader)
					mask = mask and 0xfffeffff.toInt()
				}
				17 -> {
					estimatedTime =
						stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eta", "eta", reader)
					mask = mask and 0xfffdffff.toInt()
				}
				18 -> {
					// remarks, branch, shipment and note accept null and still clear their bit, so
					// an explicit null replaces the constructor default rather than falling back
					// to it.
					remarks = nullableStringAdapter.fromJson(reader)
					mask = mask and 0xfffbffff.toInt()
				}
				19 -> {
					branch = nullableStringAdapter.fromJson(reader)
					mask = mask and 0xfff7ffff.toInt()
				}
				20 -> {
					shipment = nullableStringAdapter.fromJson(reader)
					mask = mask and 0xffefffff.toInt()
				}
				21 -> {
					note = nullableStringAdapter.fromJson(reader)
					mask = mask and 0xffdfffff.toInt()
				}
				22 -> {
					address =
						stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("add", "add", reader)
					mask = mask and 0xffbfffff.toInt()
				}
				23 -> {
					customerCode =
						stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cd", "cd", reader)
					mask = mask and 0xff7fffff.toInt()
				}
				// isExpand and itemList set no mask bit, because they are applied to the built
				// object afterwards rather than passed to the constructor.
				24 -> isExpand =
					booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"isExpand",
						"is_expand",
						reader
					)
				25 -> itemList = listAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("itemList", "detail", reader)
				-1 -> {
					// Keys missing from options are dropped, name and value both, so extra keys do
					// not fail the read.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		var localConstructor = constructorRef
		// The first call looks up Kotlin's defaults constructor: the 24 string parameters, then
		// the mask Int, then a marker parameter that is passed as null.
		if (localConstructor == null) {
			localConstructor = CommerceTransaction::class.java.getDeclaredConstructor(
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,  //remarks
				String::class.java,  //branch
				String::class.java,  // shipment
				String::class.java,  // note
				String::class.java,
				String::class.java,
				Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER
			)
			constructorRef = localConstructor
		}
		// Example: an object holding only "sc" and "cd" clears bits 2 and 23 of the mask, so only
		// salesCode and customerCode come from JSON and the other 22 parameters take their
		// defaults.
		val instance = localConstructor!!.newInstance(
			transactionNumber,
			documentNumber,
			salesCode,
			saleDate,
			sellPrice,
			status,
			payment,
			taxAmount,
			paidValue,
			salesValue,
			quantity,
			customerName,
			jobName,
			discount,
			credit,
			limitCredit,
			highCredit,
			estimatedTime,
			remarks,
			branch,
			shipment,
			note,
			address,
			customerCode,
			mask,
			null
		)
		// A missing key keeps the value the instance got at construction.
		instance!!.isExpand = isExpand ?: instance.isExpand
		// Stores a new mutable list built from the parsed one.
		instance.itemList = itemList?.toMutableList() ?: instance.itemList
		return instance
	}

	@Throws(IOException::class)
	override fun toJson(writer: JsonWriter, value: CommerceTransaction?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		// Keys go out under the same short names that options lists, so fromJson can read back
		// what toJson writes.
		writer.name("nde")
		stringAdapter.toJson(writer, value.transactionNumber)
		writer.name("nd")
		stringAdapter.toJson(writer, value.documentNumber)
		writer.name("sc")
		stringAdapter.toJson(writer, value.salesCode)
		writer.name("sd")
		stringAdapter.toJson(writer, value.saleDate)
		writer.name("sp")
		stringAdapter.toJson(writer, value.sellPrice)
		writer.name("st")
		stringAdapter.toJson(writer, value.status)
		writer.name("byr")
		stringAdapter.toJson(writer, value.payment)
		writer.name("ta")
		stringAdapter.toJson(writer, value.taxAmount)
		writer.name("tvp")
		stringAdapter.toJson(writer, value.paidValue)
		writer.name("tvs")
		stringAdapter.toJson(writer, value.salesValue)
		writer.name("qty")
		stringAdapter.toJson(writer, value.quantity)
		writer.name("cn")
		stringAdapter.toJson(writer, value.customerName)
		writer.name("jb")
		stringAdapter.toJson(writer, value.jobName)
		writer.name("dp")
		stringAdapter.toJson(writer, value.discount)
		writer.name("kr")
		stringAdapter.toJson(writer, value.credit)
		writer.name("lkr")
		stringAdapter.toJson(writer, value.limitCredit)
		writer.name("hkr")
		stringAdapter.toJson(writer, value.highCredit)
		writer.name("eta")
		stringAdapter.toJson(writer, value.estimatedTime)
		writer.name("rs")
		nullableStringAdapter.toJson(writer, value.remarks)
		writer.name("br")
		nullableStringAdapter.toJson(writer, value.branch)
		writer.name("shp")
		nullableStringAdapter.toJson(writer, value.shipment)
		writer.name("n")
		nullableStringAdapter.toJson(writer, value.note)
		writer.name("add")
		stringAdapter.toJson(writer, value.address)
		writer.name("cd")
		stringAdapter.toJson(writer, value.customerCode)
		writer.name("is_expand")
		booleanAdapter.toJson(writer, value.isExpand)
		writer.name("detail")
		listAdapter.toJson(writer, value.itemList)
		writer.endObject()
	}

	/**
	 * Label shown when the adapter is printed, for example in logs or error messages.
	 */
	override fun toString(): String {
		return "GeneratedJsonAdapter(CommerceTransaction)"
	}

	init {
		options = Options.of(
			"nde",
			"nd",
			"sc",
			"sd",
			"sp",
			"st",
			"byr",
			"ta",
			"tvp",
			"tvs",
			"qty",
			"cn",
			"jb",
			"dp",
			"kr",
			"lkr",
			"hkr",
			"eta",
			"rs",
			"br",
			"shp",
			"n",
			"add",
			"cd",
			"is_expand",
			"detail"
		)
		stringAdapter = moshi.adapter(String::class.java, emptySet(), "nde")
		nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "rs")
		booleanAdapter =
			moshi.adapter(Boolean::class.java, emptySet(), "isExpand")
		// Builds the runtime type List<CommerceTransactionItem>, since MutableList::class.java is
		// java.util.List, so that Moshi can resolve an adapter for the elements.
		val type = Types.newParameterizedType(
			MutableList::class.java,
			CommerceTransactionItem::class.java
		)
		listAdapter = moshi.adapter(type, emptySet(), "itemList")
	}
}
