/*
 * Converts SearchCustomer to and from a JSON object with twenty-five short keys. fromJson reads
 * each key into a local through one of two string adapters, then builds the record once the object
 * is closed. Only ci and cn are enforced: both must be present and non-null. The other
 * twenty-three keys may be missing or null and then simply stay null. toJson writes all
 * twenty-five keys in the order of the option table.
 */
package com.wellanix.android.data.entry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchCustomerJsonAdapter(moshi: Moshi) : JsonAdapter<SearchCustomer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ci", "cn", "jk", "ms", 
      "ic", "pob", "dob", "addr1", "addr2", "pc", "r", "n", "c", "j", "mp", "e", "na", "bn", "bc", 
      "noacc", "upl", "upln", "di", "si", "sn")

  /**
   * Used only for ci and cn, whose properties are non-null; the caller turns a null from it into
   * an exception.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "ci")

  /**
   * Typed to allow null, so a JSON null for any optional key is stored as null instead of failing.
   * The "gender" argument only labels lookup errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "gender")

  override fun fromJson(reader: JsonReader): SearchCustomer {
    // A null local marks an unseen key; for the optional fields, an explicit JSON null and an
    // absent key both end up as null.
    var ci: String? = null
    var customerName: String? = null
    var gender: String? = null
    var marriageStatus: String? = null
    var identityCard: String? = null
    var placeOfBirth: String? = null
    var dateOfBirth: String? = null
    var address1: String? = null
    var address2: String? = null
    var postalCode: String? = null
    var province: String? = null
    var country: String? = null
    var city: String? = null
    var profession: String? = null
    var mobilePhone: String? = null
    var email: String? = null
    var bankAccountNumber: String? = null
    var bankName: String? = null
    var bankCity: String? = null
    var bankAccountName: String? = null
    var uplineId: String? = null
    var uplineName: String? = null
    var invoiceDate: String? = null
    var sponsorId: String? = null
    var sponsorName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: {"ci":"7","r":"X","zz":1} gives 0, then 10 for province, then -1 for zz, which is
      // skipped. The result would have ci "7" and province "X", but construction fails because cn
      // is missing. A key given twice keeps its last value.
      when (reader.selectName(options)) {
        // The first two keys throw as soon as their value is JSON null, before the rest of the
        // object is read.
        0 -> ci = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ci", "ci", reader)
        1 -> customerName =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerName", "cn", reader)
        // There is no null check here: a null from nullableStringAdapter is assigned as it is.
        2 -> gender = nullableStringAdapter.fromJson(reader)
        3 -> marriageStatus = nullableStringAdapter.fromJson(reader)
        4 -> identityCard = nullableStringAdapter.fromJson(reader)
        5 -> placeOfBirth = nullableStringAdapter.fromJson(reader)
        6 -> dateOfBirth = nullableStringAdapter.fromJson(reader)
        7 -> address1 = nullableStringAdapter.fromJson(reader)
        8 -> address2 = nullableStringAdapter.fromJson(reader)
        9 -> postalCode = nullableStringAdapter.fromJson(reader)
        10 -> province = nullableStringAdapter.fromJson(reader)
        11 -> country = nullableStringAdapter.fromJson(reader)
        12 -> city = nullableStringAdapter.fromJson(reader)
        13 -> profession = nullableStringAdapter.fromJson(reader)
        14 -> mobilePhone = nullableStringAdapter.fromJson(reader)
        15 -> email = nullableStringAdapter.fromJson(reader)
        16 -> bankAccountNumber = nullableStringAdapter.fromJson(reader)
        17 -> bankName = nullableStringAdapter.fromJson(reader)
        18 -> bankCity = nullableStringAdapter.fromJson(reader)
        19 -> bankAccountName = nullableStringAdapter.fromJson(reader)
        20 -> uplineId = nullableStringAdapter.fromJson(reader)
        21 -> uplineName = nullableStringAdapter.fromJson(reader)
        22 -> invoiceDate = nullableStringAdapter.fromJson(reader)
        23 -> sponsorId = nullableStringAdapter.fromJson(reader)
        24 -> sponsorName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped whatever its type, which keeps the reader aligned on the next
          // key.
          reader.skipValue()
        }
      }
    }
    // After the object is closed, only ci and cn are checked for absence; all other locals pass
    // straight into the constructor.
    reader.endObject()
    return SearchCustomer(
        ci = ci ?: throw Util.missingProperty("ci", "ci", reader),
        customerName = customerName ?: throw Util.missingProperty("customerName", "cn", reader),
        gender = gender,
        marriageStatus = marriageStatus,
        identityCard = identityCard,
        placeOfBirth = placeOfBirth,
        dateOfBirth = dateOfBirth,
        address1 = address1,
        address2 = address2,
        postalCode = postalCode,
        province = province,
        country = country,
        city = city,
        profession = profession,
        mobilePhone = mobilePhone,
        email = email,
        bankAccountNumber = bankAccountNumber,
        bankName = bankName,
        bankCity = bankCity,
        bankAccountName = bankAccountName,
        uplineId = uplineId,
        uplineName = uplineName,
        invoiceDate = invoiceDate,
        sponsorId = sponsorId,
        sponsorName = sponsorName
    )
  }

  override fun toJson(writer: JsonWriter, value: SearchCustomer?) {
    // A null value is refused rather than written; wrap the adapter with nullSafe for nullable
    // output.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ci")
    stringAdapter.toJson(writer, value.ci)
    writer.name("cn")
    stringAdapter.toJson(writer, value.customerName)
    // For the optional keys, a null property still calls writer.name. Whether the key then appears
    // in the output depends on the writer's serializeNulls setting.
    writer.name("jk")
    nullableStringAdapter.toJson(writer, value.gender)
    writer.name("ms")
    nullableStringAdapter.toJson(writer, value.marriageStatus)
    writer.name("ic")
    nullableStringAdapter.toJson(writer, value.identityCard)
    writer.name("pob")
    nullableStringAdapter.toJson(writer, value.placeOfBirth)
    writer.name("dob")
    nullableStringAdapter.toJson(writer, value.dateOfBirth)
    writer.name("addr1")
    nullableStringAdapter.toJson(writer, value.address1)
    writer.name("addr2")
    nullableStringAdapter.toJson(writer, value.address2)
    writer.name("pc")
    nullableStringAdapter.toJson(writer, value.postalCode)
    writer.name("r")
    nullableStringAdapter.toJson(writer, value.province)
    writer.name("n")
    nullableStringAdapter.toJson(writer, value.country)
    writer.name("c")
    nullableStringAdapter.toJson(writer, value.city)
    writer.name("j")
    nullableStringAdapter.toJson(writer, value.profession)
    writer.name("mp")
    nullableStringAdapter.toJson(writer, value.mobilePhone)
    writer.name("e")
    nullableStringAdapter.toJson(writer, value.email)
    writer.name("na")
    nullableStringAdapter.toJson(writer, value.bankAccountNumber)
    writer.name("bn")
    nullableStringAdapter.toJson(writer, value.bankName)
    writer.name("bc")
    nullableStringAdapter.toJson(writer, value.bankCity)
    writer.name("noacc")
    nullableStringAdapter.toJson(writer, value.bankAccountName)
    writer.name("upl")
    nullableStringAdapter.toJson(writer, value.uplineId)
    writer.name("upln")
    nullableStringAdapter.toJson(writer, value.uplineName)
    writer.name("di")
    nullableStringAdapter.toJson(writer, value.invoiceDate)
    writer.name("si")
    nullableStringAdapter.toJson(writer, value.sponsorId)
    writer.name("sn")
    nullableStringAdapter.toJson(writer, value.sponsorName)
    writer.endObject()
  }

  /**
   * The 45 is only buildString's starting capacity; the result is the fixed text plus the type
   * name.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SearchCustomer").append(')') }
}
