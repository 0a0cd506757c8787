package com.wellanix.android.config.network.response

import com.wellanix.android.config.network.response.transaction.TransactionError
import d.j.a.a0
import d.j.a.c0.b
import d.j.a.o
import d.j.a.t
import d.j.a.x
import f1.l.h
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class BaseResponseJsonAdapter<T>(moshi: a0, types: Array<Type>) : o<BaseResponse<T>>() {
    init {
        // Exactly one type argument is needed, for T.
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
    }
    /**
     * Volatile, so a constructor cached by one thread is seen by others.
     */
    @Volatile
    var constructorRef: Constructor<BaseResponse<T>>? = null
    val options: t.a = t.a.a(*arrayOf("status","success","message","results","errors","rows"))
    val stringAdapter: o<String?> = moshi.d(String::class.java, h.m, "status")
    val booleanAdapter: o<Boolean> = moshi.d(Boolean::class.java, h.m, "success")
    val intAdapter: o<Int?> = moshi.d(Int::class.javaObjectType, h.m, "results")
    val errorAdapter: o<TransactionError?> = moshi.d(TransactionError::class.java, h.m, "error")
    /**
     * The rows adapter is resolved from the single type argument.
     */
    val dataAdapter: o<T?> = moshi.d(types[0], h.m, "data")

    override fun toString(): String = "GeneratedJsonAdapter(BaseResponse)"

    override fun a(reader: t): BaseResponse<T>? {
        var status: String? = null
        var success: Boolean? = false
        var message: String? = null
        var results: Int? = null
        var errors: TransactionError? = null
        var rows: T? = null
        // Starts all ones; each field read clears its bit, and set bits pick defaults.
        var mask0 = -1
        reader.c()
        while (reader.m()) {
            when (reader.A(options)) {
                -1 -> {
                    // Unknown keys are skipped, name then value.
                    reader.H()
                    reader.I()
                }
                0 -> {
                    // An explicit null is kept, since clearing the bit blocks the "" default.
                    status = stringAdapter.a(
                        reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    success = booleanAdapter.a(
                        reader) ?: throw b.k("success", "success", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    message = stringAdapter.a(
                        reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    results = intAdapter.a(
                        reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    errors = errorAdapter.a(
                        reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    rows = dataAdapter.a(
                        reader)
                    // Example: reading only status and rows gives mask0 0xffffffde.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.j()
        @Suppress("UNCHECKED_CAST")
        val constructorRef = this.constructorRef ?:
        (BaseResponse::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Integer::class.java, TransactionError::class.java, Object::class.java, Integer::class.javaPrimitiveType, b.c) as Constructor<BaseResponse<T>>).also{this.constructorRef = it}
        // The trailing null fills the marker parameter.
        return constructorRef.newInstance(
            status,
            success,
            message,
            results,
            errors,
            rows,
            mask0,
            null
        )
    }

    override fun f(writer: x, value: BaseResponse<T>?) {
        // Null values are rejected; a wrapping adapter must handle them.
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.c()
        writer.r("status")
        stringAdapter.f(
            writer, value.status)
        writer.r("success")
        booleanAdapter.f(
            writer, value.success)
        writer.r("message")
        stringAdapter.f(
            writer, value.message)
        writer.r("results")
        intAdapter.f(
            writer, value.results)
        writer.r("errors")
        errorAdapter.f(
            writer, value.error)
        writer.r("rows")
        dataAdapter.f(
            writer, value.data)
        writer.k()
    }
}
