/*
 * Starts the app process: onCreate calls p.initRealm, then p.startKoin with a block that gives
 * Koin this application as its context and loads AppModules.allModules, then installs an error
 * consumer. That consumer unwraps an UndeliverableException to its cause and then picks a response
 * by the cause's type. Network I/O errors show a long toast on the main thread. Interrupts are
 * dropped. Null-pointer, illegal-argument and illegal-state errors go to the current thread's
 * uncaught exception handler. Any other throwable is ignored.
 */
package com.wellanix.android

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.di.AppModules
import org.koin.android.ext.koin.androidContext
import androidx.multidex.MultiDexApplication
import d.f.a.b.e.o.p
import io.reactivex.exceptions.UndeliverableException
import java.io.IOException
import java.net.SocketException

class HSISApplication : MultiDexApplication(){

    override fun onCreate() {
        super.onCreate()
        p.initRealm(this)
        p.startKoin {
            // Declare the Android Context and the Application as single definitions, then load the
            // modules (Koin logs their count and load time at INFO level)
            it.androidContext(this@HSISApplication)
            it.modules(AppModules.allModules)
            Unit
        }
        // Called last in onCreate, after the p.initRealm and p.startKoin calls above.
        initErrorHandler()
    }

    fun initErrorHandler() {
        p.setErrorHandler(object: io.reactivex.functions.Consumer<Any> {
            override fun accept(t: Any?) {
                // A null argument, or one that is not a Throwable, makes this cast throw inside
                // the consumer.
                var cause = t as Throwable
                if (cause is UndeliverableException) {
                    cause = cause.cause!!
                    cause.printStackTrace()
                }
                // Types not matched below, for example a RuntimeException subclass not named here,
                // fall through and are discarded silently.
                when (cause) {
                    is IOException, is SocketException -> {
                        // The consumer may run on any thread, and a Toast needs a Looper, so the
                        // toast is posted to the main looper.
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(applicationContext, "Tidak ada koneksi", Toast.LENGTH_LONG).show()
                        }
                    }
                    is InterruptedException -> {
                        // ignored
                    }
                    is NullPointerException, is IllegalArgumentException -> {
                        // The safe call means nothing happens if the current thread has no
                        // uncaught exception handler set.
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
