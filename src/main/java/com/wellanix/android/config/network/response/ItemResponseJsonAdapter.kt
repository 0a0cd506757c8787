package com.wellanix.android.config.network.response

import com.wellanix.android.data.Item
import app.data.net.c
import d.j.a.a0
import d.j.a.c0.b
import d.j.a.o
import d.j.a.t
import d.j.a.x
import f1.l.h
import java.lang.reflect.Constructor

class ItemResponseJsonAdapter(moshi: a0) : o<ItemResponse>() {
    /**
     * Volatile, so the cached constructor is visible across threads.
     */
    @Volatile
    var constructorRef: Constructor<ItemResponse>? = null
    val options: t.a = t.a.a(*arrayOf("status","success","message","results","rows"))
    val stringAdapter: o<String?> = moshi.d(String::class.java, h.m, "status")
    val booleanAdapter: o<Boolean> = moshi.d(Boolean::class.java, h.m, "success")
    val intAdapter: o<Int?> = moshi.d(Int::class.javaObjectType, h.m, "results")
    /**
     * Built as List<Item> so each row decodes as Item.
     */
    val listAdapter: o<List<Item>> = moshi.d(c.X(List::class.java, Item::class.java), h.m, "list")
    override fun toString(): String = "GeneratedJsonAdapter(ItemResponse)"

    override fun a(reader: t): ItemResponse? {
        var status: String? = null
        var success: Boolean? = false
        var message: String? = null
        var results: Int? = null
        var list: List<Item>? = null
        // Five bits, one per field; a set bit tells the constructor to use the default.
        var mask0 = -1
        reader.c()
        while (reader.m()) {
            when (reader.A(options)) {
                -1 -> {
                    // Skips the unknown name, then its value.
                    reader.H()
                    reader.I()
                }
                0 -> {
                    status = stringAdapter.a(
                        reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // Null success throws; a missing key keeps false.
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
                    list = listAdapter.a(
                        reader) ?: throw b.k("list", "rows", reader)
                    // Example: reading only success and rows gives mask0 0xffffffed.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.j()
        // Five fields, then the Int mask and a trailing marker.
        val constructorRef = this.constructorRef ?:
        (ItemResponse::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, Integer::class.java,
            List::class.java, Integer::class.javaPrimitiveType,
            b.c)).also{this.constructorRef = it}
        return constructorRef.newInstance(
            status,
            success,
            message,
            results,
            list,
            mask0,
            null
        )
    }

    override fun f(writer: x, value: ItemResponse?) {
        // Null values are rejected; wrap with nullSafe to allow them.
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
        writer.r("rows")
        listAdapter.f(
            writer, value.list)
        writer.k()
    }
}
