package com.wellanix.android

import backend.BackendServer
import org.junit.runners.model.FrameworkMethod
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Runs the app under Robolectric against the backend stand-in, started once per test JVM on a free
 * port; the native-lib stand-in hands its URL to the app as Constants.endPoint.
 *
 * A native library loads into one class loader per JVM while Robolectric makes one per sandbox:
 * Constants (which loads native-lib) and the backend stay with the parent class loader.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    companion object {
        val backend: BackendServer by lazy {
            BackendServer.start(0).also { System.setProperty("wellanix.endpoint", it.baseUrl()) }
        }
    }

    init {
        backend
    }

    /**
     * Each test starts from the seeded data, whatever the tests before it stored, and with no snackbar:
     * material's SnackbarManager is static, and a new snackbar waits behind one that an earlier test
     * left showing (its dismissal animates on a clock that the tests don't move).
     */
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        backend.reset()
        super.beforeTest(sandbox, method, bootstrappedMethod)
        sandbox.robolectricClassLoader.loadClass("com.google.android.material.snackbar.SnackbarManager")
            .getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquireClass("com.wellanix.android.utils.Constants")
            .doNotAcquirePackage("backend")
            .build()
}
