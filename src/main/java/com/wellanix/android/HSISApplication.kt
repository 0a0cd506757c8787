package com.wellanix.android

import android.app.Application
import android.content.Context
import android.widget.Toast
import app.di.AppModules
import c1.s.b
import app.realm.support.p
import io.reactivex.exceptions.UndeliverableException
import java.io.IOException
import java.net.SocketException

class HSISApplication : b(){

    override fun onCreate() {
        super.onCreate()
        p.s(this)
        p.x {
            // Captured because `this` inside the lambda is the lambda's receiver, not the
            // application.
            val application = this@HSISApplication
            // Declare the Android Context and the Application as single definitions
            if (j1.a.c.d.b.c(j1.a.c.j.b.INFO)) {
                j1.a.c.d.b.b("[init] declare Android Context")
            }
            val contextDefinition = j1.a.c.g.a<Context>(null, null, Context::class)
            contextDefinition.b(j1.a.a.b.a.a(application))
            // Single: one shared instance is served for every request of this type.
            contextDefinition.c(j1.a.c.g.b.Single)
            this.a.b.a.a(contextDefinition)
            val applicationDefinition = j1.a.c.g.a<Application>(null, null, Application::class)
            applicationDefinition.b(j1.a.a.b.a.b(application))
            applicationDefinition.c(j1.a.c.g.b.Single)
            this.a.b.a.a(applicationDefinition)

            // Load the modules, measuring and logging them at INFO level
            val modules = AppModules.allModules
            if (j1.a.c.d.b.c(j1.a.c.j.b.INFO)) {
                val duration = d.a.a.d.b.c.U(j1.a.c.c(this, modules))
                val size = this.a.b.a.a.size
                // Total counts root definitions plus those held in every scope.
                val scopedCount = this.a.a.a.values.map { it.a.size }.sum()
                j1.a.c.d.b.b("total " + (size + scopedCount) + " registered definitions")
                j1.a.c.d.b.b("load modules in " + duration + " ms")
            } else {
                this.a(modules)
            }
        }
        // Registered only after the modules above have loaded.
        initErrorHandler()
    }

    fun initErrorHandler() {
        p.w(object: io.reactivex.functions.Consumer<Any> {
            override fun accept(t: Any?) {
                // A non-Throwable or null argument fails this cast.
                var cause = t as Throwable
                if (cause is e) {
                    // Only the wrapped cause is handled; a wrapper without a cause throws here.
                    cause = cause.cause!!
                    cause.printStackTrace()
                }
                // Exception types not listed below are dropped with no message.
                when (cause) {
                    is IOException, is SocketException -> {
                        Toast.makeText(applicationContext, "Tidak ada koneksi", Toast.LENGTH_LONG).show()
                    }
                    is InterruptedException -> {
                        // ignored
                    }
                    is NullPointerException, is IllegalArgumentException -> {
                        // If the thread has no handler, the exception is dropped.
                        Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), cause)
                    }
                    is IllegalStateException -> {
                        Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), cause)
                    }
                }
            }
        })
    }
}
