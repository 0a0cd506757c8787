/*
 * Reads and writes CustomerResponse JSON for Moshi. fromJson consumes one object, routes each
 * recognised key to a delegate adapter chosen by its index in options, and clears one mask bit per
 * key seen. It then passes the values and the mask to CustomerResponse's default-arguments
 * constructor, which it looks up once by reflection and keeps in constructorRef. toJson emits the
 * same five keys in a fixed order.
 */
package com.wellanix.android.config.network.response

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
     * These names must stay in the order that the when branches in fromJson number.
     */
    val options: JsonReader.Options = JsonReader.Options.of("status", "success",
            "message", "total", "customer")
    
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "status")
    
    val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")
    
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "total")
    
    /**
     * The third argument is the Kotlin property name customerList, not the JSON key "customer".
     */
    val listOfCustomerAdapter:
            JsonAdapter<List<Customer>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Customer::class.java), emptySet(), "customerList")

    @Volatile
    var constructorRef: Constructor<CustomerResponse>? = null
    
    override fun fromJson(reader: JsonReader): CustomerResponse {
        var status: String? = null
        var success: Boolean? = false
        var message: String? = null
        // Starts at 0 because the constructor parameter is a primitive int and newInstance would
        // fail to unbox null; an absent key leaves bit 3 set, so this 0 is discarded.
        var total: Int? = 0
        var customer: List<Customer>? = null

        reader.beginObject()
        // Each bit cleared marks a property that was read; set bits make the constructor use defaults.
        var mask = -1
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            when (index) {
                -1 -> {
                    // selectName returned -1 for a key not in options, so the key's name and its
                    // whole value, even a nested object, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is accepted and clears the bit, so status becomes null instead
                    // of taking the declared default.
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    success = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("success", "success", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    total = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("total", "total", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    // A missing "customer" key gives the default empty list, but an explicit null
                    // throws JsonDataException naming both customerList and customer.
                    customer = listOfCustomerAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("customerList", "customer", reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()

        val localConstructor: Constructor<CustomerResponse> = this.constructorRef ?:
            CustomerResponse::class.java.getDeclaredConstructor(String::class.java, Boolean::class.java,
                    String::class.java, Int::class.java, List::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
        
        // For {"success":true}, the mask is -3, so only success is taken from here, and status,
        // message, total and customerList get their declared defaults.
        return localConstructor.newInstance(
            status,
            success,
            message,
            total,
            customer,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: CustomerResponse?) {
        // Null values must be handled by a nullSafe() wrapper around this adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.name("customer")
        listOfCustomerAdapter.toJson(writer, value.customerList)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CustomerResponse)"
    }
}
