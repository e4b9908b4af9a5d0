/*
 * Wraps CameraX's combo helper, so two capture callbacks can be given where only one is accepted.
 */
package camerautil

import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraCaptureCallbacks

object CameraCallbacks {
    /** A callback that forwards to both. */
    fun combine(first: CameraCaptureCallback, second: CameraCaptureCallback): CameraCaptureCallback =
        CameraCaptureCallbacks.createComboCallback(first, second)
}
