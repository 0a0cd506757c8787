/*
 * Converts EntryCustomer to and from a JSON object keyed by the short names in its @Json
 * annotations. Reading walks the object once and matches each key against options to pick a
 * branch. It keeps every value in a local, together with a flag that says whether the key
 * appeared. Only after endObject does it create an EntryCustomer with its no-argument constructor
 * and copy in the values that were seen. Writing emits all 27 keys in the same order as options,
 * so fromJson can read back what toJson produces, and a null value passed to toJson throws.
 */
package com.wellanix.android.data.entry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EntryCustomerJsonAdapter(moshi: Moshi) : JsonAdapter<EntryCustomer>() {

    /**
     * selectName returns the position of the matched key in this list, and the when branches in
     * fromJson use those positions directly: index 0 is addr1, 13 is id, 18 is mode and 26 is
     * upln. Inserting, removing or reordering a name here without renumbering the branches would
     * put values into the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "addr1", "noacc", "na", "bc", "bn", "ci", "c", "n", "cn", "dob", "e", "jk", "jk_name",
            "id", "ic", "ms", "ms_name", "mp", "mode", "pob", "pc", "j", "r", "si", "sn", "upl", "upln"
        )

    /**
     * Used for every nullable String property; whatever it returns, including null, is stored as
     * it is, so a JSON null clears the property instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "address")

    /**
     * Looked up with the primitive int type; fromJson still rejects a null result for id with
     * unexpectedNull.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    /**
     * Has the same String type as nullableStringAdapter; the difference lies only in fromJson,
     * which rejects a null result from this one because mode is non-null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mode")

    override fun fromJson(reader: JsonReader): EntryCustomer {
        // Each nullable property gets a value and a Set flag. The flag records that the key
        // appeared, which is the only way to tell a key given as null from a missing key, since
        // both leave the value null. Missing keys keep whatever EntryCustomer() assigned.
        var address: String? = null
        var addressSet = false

        var bankAccountName: String? = null
        var bankAccountNameSet = false

        var bankAccountNumber: String? = null
        var bankAccountNumberSet = false

        var bankCity: String? = null
        var bankCitySet = false

        var bankName: String? = null
        var bankNameSet = false

        // Holds the value of the ci key, which is later copied into result.ci.
        var cityId: String? = null
        var cityIdSet = false

        var city: String? = null
        var citySet = false

        var country: String? = null
        var countrySet = false

        var customerName: String? = null
        var customerNameSet = false

        var dateOfBirth: String? = null
        var dateOfBirthSet = false

        var email: String? = null
        var emailSet = false

        var gender: String? = null
        var genderSet = false

        var genderName: String? = null
        var genderNameSet = false

        // id and mode are non-null in EntryCustomer, so they need no flag. Null here means the key
        // was absent, and the property keeps its initial value: 1 for id, an empty string for
        // mode.
        var id: Int? = null

        var identityNumber: String? = null
        var identityNumberSet = false

        var marriageStatus: String? = null
        var marriageStatusSet = false

        var marriageStatusName: String? = null
        var marriageStatusNameSet = false

        var mobilePhone: String? = null
        var mobilePhoneSet = false

        var mode: String? = null
        var placeOfBirth: String? = null
        var placeOfBirthSet = false

        var postalCode: String? = null
        var postalCodeSet = false

        var profession: String? = null
        var professionSet = false

        var province: String? = null
        var provinceSet = false

        var sponsorId: String? = null
        var sponsorIdSet = false

        var sponsorName: String? = null
        var sponsorNameSet = false

        var uplineId: String? = null
        var uplineIdSet = false

        var uplineName: String? = null
        var uplineNameSet = false

        reader.beginObject()
        // Keys may arrive in any order. A key repeated in the object is read again, and the later
        // value replaces the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Example: {"addr1": null} sets address to null and addressSet to true, so the
                    // result's address is explicitly null. Without the key, the flag stays false
                    // and the initial value is kept.
                    address = nullableStringAdapter.fromJson(reader)
                    addressSet = true
                }
                1 -> {
                    bankAccountName = nullableStringAdapter.fromJson(reader)
                    bankAccountNameSet = true
                }
                2 -> {
                    bankAccountNumber = nullableStringAdapter.fromJson(reader)
                    bankAccountNumberSet = true
                }
                3 -> {
                    bankCity = nullableStringAdapter.fromJson(reader)
                    bankCitySet = true
                }
                4 -> {
                    bankName = nullableStringAdapter.fromJson(reader)
                    bankNameSet = true
                }
                5 -> {
                    cityId = nullableStringAdapter.fromJson(reader)
                    cityIdSet = true
                }
                6 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    citySet = true
                }
                7 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    countrySet = true
                }
                8 -> {
                    customerName = nullableStringAdapter.fromJson(reader)
                    customerNameSet = true
                }
                9 -> {
                    dateOfBirth = nullableStringAdapter.fromJson(reader)
                    dateOfBirthSet = true
                }
                10 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    emailSet = true
                }
                11 -> {
                    gender = nullableStringAdapter.fromJson(reader)
                    genderSet = true
                }
                12 -> {
                    genderName = nullableStringAdapter.fromJson(reader)
                    genderNameSet = true
                }
                13 -> {
                    // A null result for id stops parsing with an exception that names both the
                    // property and its JSON key, instead of quietly keeping the initial 1.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )

                }
                14 -> {
                    identityNumber = nullableStringAdapter.fromJson(reader)
                    identityNumberSet = true
                }
                15 -> {
                    marriageStatus = nullableStringAdapter.fromJson(reader)
                    marriageStatusSet = true
                }
                16 -> {
                    marriageStatusName = nullableStringAdapter.fromJson(reader)
                    marriageStatusNameSet = true
                }
                17 -> {
                    mobilePhone = nullableStringAdapter.fromJson(reader)
                    mobilePhoneSet = true
                }
                18 -> {
                    // Same rule as id: mode may be absent but not null.
                    mode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "mode", "mode", reader
                    )
                }
                19 -> {
                    placeOfBirth = nullableStringAdapter.fromJson(reader)
                    placeOfBirthSet = true
                }
                20 -> {
                    postalCode = nullableStringAdapter.fromJson(reader)
                    postalCodeSet = true
                }
                21 -> {
                    profession = nullableStringAdapter.fromJson(reader)
                    professionSet = true
                }
                22 -> {
                    province = nullableStringAdapter.fromJson(reader)
                    provinceSet = true
                }
                23 -> {
                    sponsorId = nullableStringAdapter.fromJson(reader)
                    sponsorIdSet = true
                }
                24 -> {
                    sponsorName = nullableStringAdapter.fromJson(reader)
                    sponsorNameSet = true
                }
                25 -> {
                    uplineId = nullableStringAdapter.fromJson(reader)
                    uplineIdSet = true
                }
                26 -> {
                    uplineName = nullableStringAdapter.fromJson(reader)
                    uplineNameSet = true
                }
            }
        }
        // Called before the result is built, so the reader is left positioned after this object
        // for the caller.
        reader.endObject()
        // The object is built with its no-argument constructor and then every property is
        // assigned. For keys that were not seen, the assignment writes the property's current
        // value back, which leaves it unchanged.
        return EntryCustomer().also { result ->
            result.address = if (addressSet) address else result.address
            result.bankAccountName = if (bankAccountNameSet) bankAccountName else result.bankAccountName
            result.bankAccountNumber = if (bankAccountNumberSet) bankAccountNumber else result.bankAccountNumber
            result.bankCity = if (bankCitySet) bankCity else result.bankCity
            result.bankName = if (bankNameSet) bankName else result.bankName
            result.ci = if (cityIdSet) cityId else result.ci
            result.city = if (citySet) city else result.city
            result.country = if (countrySet) country else result.country
            result.customerName = if (customerNameSet) customerName else result.customerName
            result.dateOfBirth = if (dateOfBirthSet) dateOfBirth else result.dateOfBirth
            result.email = if (emailSet) email else result.email
            result.gender = if (genderSet) gender else result.gender
            result.genderName = if (genderNameSet) genderName else result.genderName
            // Falls back to 1 when id was absent; for example, {"mode":"x"} yields id 1 and mode
            // x.
            result.id = id ?: result.id
            result.identityNumber = if (identityNumberSet) identityNumber else result.identityNumber
            result.marriageStatus = if (marriageStatusSet) marriageStatus else result.marriageStatus
            result.marriageStatusName = if (marriageStatusNameSet) marriageStatusName else result.marriageStatusName
            result.mobilePhone = if (mobilePhoneSet) mobilePhone else result.mobilePhone
            result.mode = mode ?: result.mode
            result.placeOfBirth = if (placeOfBirthSet) placeOfBirth else result.placeOfBirth
            result.postalCode = if (postalCodeSet) postalCode else result.postalCode
            result.profession = if (professionSet) profession else result.profession
            result.province = if (provinceSet) province else result.province
            result.sponsorId = if (sponsorIdSet) sponsorId else result.sponsorId
            result.sponsorName = if (sponsorNameSet) sponsorName else result.sponsorName
            result.uplineId = if (uplineIdSet) uplineId else result.uplineId
            result.uplineName = if (uplineNameSet) uplineName else result.uplineName
        }
    }

    override fun toJson(writer: JsonWriter, value: EntryCustomer?) {
        // Rejects null before beginObject, so nothing is written for a null value.
        val value = value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // All 27 keys are written every time, in options order. Null properties reach the writer
        // as null values, and whether those keys show up in the output depends on the writer's
        // serializeNulls setting.
        with(value) {
            writer.name("addr1")
            nullableStringAdapter.toJson(writer, address)
            writer.name("noacc")
            nullableStringAdapter.toJson(writer, bankAccountName)
            writer.name("na")
            nullableStringAdapter.toJson(writer, bankAccountNumber)
            writer.name("bc")
            nullableStringAdapter.toJson(writer, bankCity)
            writer.name("bn")
            nullableStringAdapter.toJson(writer, bankName)
            writer.name("ci")
            nullableStringAdapter.toJson(writer, ci)
            writer.name("c")
            nullableStringAdapter.toJson(writer, city)
            writer.name("n")
            nullableStringAdapter.toJson(writer, country)
            writer.name("cn")
            nullableStringAdapter.toJson(writer, customerName)
            writer.name("dob")
            nullableStringAdapter.toJson(writer, dateOfBirth)
            writer.name("e")
            nullableStringAdapter.toJson(writer, email)
            writer.name("jk")
            nullableStringAdapter.toJson(writer, gender)
            writer.name("jk_name")
            nullableStringAdapter.toJson(writer, genderName)
            writer.name("id")
            // id is a non-null Int, so it is always written as a number.
            intAdapter.toJson(writer, id)
            writer.name("ic")
            nullableStringAdapter.toJson(writer, identityNumber)
            writer.name("ms")
            nullableStringAdapter.toJson(writer, marriageStatus)
            writer.name("ms_name")
            nullableStringAdapter.toJson(writer, marriageStatusName)
            writer.name("mp")
            nullableStringAdapter.toJson(writer, mobilePhone)
            writer.name("mode")
            stringAdapter.toJson(writer, mode)
            writer.name("pob")
            nullableStringAdapter.toJson(writer, placeOfBirth)
            writer.name("pc")
            nullableStringAdapter.toJson(writer, postalCode)
            writer.name("j")
            nullableStringAdapter.toJson(writer, profession)
            writer.name("r")
            nullableStringAdapter.toJson(writer, province)
            writer.name("si")
            nullableStringAdapter.toJson(writer, sponsorId)
            writer.name("sn")
            nullableStringAdapter.toJson(writer, sponsorName)
            writer.name("upl")
            nullableStringAdapter.toJson(writer, uplineId)
            writer.name("upln")
            nullableStringAdapter.toJson(writer, uplineName)
        }
        writer.endObject()
    }

    /**
     * Identifies the adapter when it is printed, for example in debug output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(EntryCustomer)"
    }

}
