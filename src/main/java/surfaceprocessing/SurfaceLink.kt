package surfaceprocessing

import androidx.camera.core.impl.a0_2
import preconditions.Checks

/** Joins a stream to the surface that its consumer gets once linked. */
class SurfaceLink(val streamSpec: StreamSpec, val hasCameraTransform: Boolean, val settableSurface: a0_2) {
    var linked = false
    var closed = false

    fun checkNotClosed() {
        Checks.check("Edge is already closed.", !closed)
    }
}
