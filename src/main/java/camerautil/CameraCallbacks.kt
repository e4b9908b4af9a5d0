package camerautil

import androidx.camera.core.impl.o_2

object CameraCallbacks {
    /** A callback that forwards to both. */
    fun combine(first: o_2, second: o_2): o_2 = object : o_2() {
        override fun onCaptureCompleted() {
            first.onCaptureCompleted()
            second.onCaptureCompleted()
        }
    }
}
