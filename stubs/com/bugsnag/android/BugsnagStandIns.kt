// Stand-ins for the error-reporting library's plugin type, its wanted built-in plugins and its logger.
package com.bugsnag.android

import android.util.Log

interface Plugin

/** Which built-in plugins are wanted: a ANR, b NDK, d React Native. */
class S_2(val a: Boolean, val b: Boolean, val d: Boolean)

/** A logger that warns through android.util.Log. */
class q0_2 {
    fun f(msg: String) {
        Log.w("Bugsnag", msg)
    }

    fun g(msg: String, throwable: Throwable) {
        Log.w("Bugsnag", msg, throwable)
    }
}
