// Stand-in for the support library's thread and log helper: b() checks for the main thread, d() logs at debug level.
package android.support.v4.media.session

import android.os.Looper
import android.util.Log

object f_2 {
    fun b() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("Not in application's main thread")
        }
    }

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
