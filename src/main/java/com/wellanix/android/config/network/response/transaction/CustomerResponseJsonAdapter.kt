/*
 * Converts CustomerResponse objects to and from JSON objects with the keys status, success,
 * message, total and customer. Each value goes through a Moshi adapter obtained once in the
 * constructor. toJson always writes all five keys in that fixed order. fromJson reads the keys in
 * any order, skips unknown ones and records the keys it saw in a bit mask. The mask goes to
 * CustomerResponse's Kotlin defaults constructor, looked up by reflection on first use and then
 * cached, so properties missing from the JSON get the defaults declared on the class instead of
 * the local placeholders.
 */
package com.wellanix.android.config.network.response.transaction

import com.wellanix.android.data.transaction.Customer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CustomerResponse>() {
    /**
     * selectName returns a key's position in this list, so this order must match the branch
     * numbers 0 to 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "message", "total", "customer")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "success")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "total")
    private val customerListAdapter: JsonAdapter<List<Customer>> = moshi.adapter(Types.newParameterizedType(List::class.java, Customer::class.java), emptySet(), "customerList")

    override fun toString(): String {
        return "GeneratedJsonAdapter(CustomerResponse)"
    }

    /**
     * Holds the cached defaults constructor. Threads racing on first use may each look it up, but
     * they store equivalent objects, so the race only repeats the reflection.
     */
    @Volatile
    private var constructorRef: Constructor<CustomerResponse>? = null

    override fun toJson(writer: JsonWriter, value: CustomerResponse?) {
        // A null value throws here; callers that need nullable output must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.name("customer")
        customerListAdapter.toJson(writer, value.customerList)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): CustomerResponse {
        var status: String? = null
        var success: Boolean? = false
        var message: String? = null
        var total: Int? = 0
        var customerList: List<Customer>? = null
        // Bit i set means constructor parameter i keeps its default, and each recognised key
        // clears its bit. For example, JSON with only status and total gives -1 and ~1 and ~8 =
        // -10, which leaves success, message and customerList at their defaults.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val d: String? = stringAdapter.fromJson(reader)
                    status = d
                    mask = mask and 4294967294L.toInt()
                }
                1 -> {
                    val d = booleanAdapter.fromJson(reader)
                    // success, total and customer reject an explicit JSON null with a
                    // JsonDataException, while status and message accept it.
                    if (d == null) {
                        throw Util.unexpectedNull("success", "success", reader)
                    }
                    success = d
                    mask = mask and 4294967293L.toInt()
                }
                2 -> {
                    val d: String? = stringAdapter.fromJson(reader)
                    message = d
                    mask = mask and 4294967291L.toInt()
                }
                3 -> {
                    val d = intAdapter.fromJson(reader)
                    if (d == null) {
                        throw Util.unexpectedNull("total", "total", reader)
                    }
                    total = d
                    mask = mask and 4294967287L.toInt()
                }
                4 -> {
                    val d = customerListAdapter.fromJson(reader)
                    if (d == null) {
                        throw Util.unexpectedNull("customerList", "customer", reader)
                    }
                    customerList = d
                    mask = mask and 4294967279L.toInt()
                }
            }
        }
        reader.endObject()
        // The parameter types list the five properties in order, then the int mask and the marker
        // type; the marker argument is passed as null.
        val localConstructor: Constructor<CustomerResponse> = constructorRef ?:
        CustomerResponse::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        return localConstructor.newInstance(status, success, message, total, customerList, mask, null)
    }
}
