/*
 * linked and closed are public flags set from outside. checkNotClosed throws IllegalStateException
 * once closed is true, and DualOutputTest expects a closed link to stay unlinked.
 */
package surfaceprocessing

import androidx.camera.core.impl.DeferrableSurface
import preconditions.Checks

/** Joins a stream to the surface that its consumer gets once linked. */
class SurfaceLink(val streamSpec: StreamSpec, val hasCameraTransform: Boolean, val settableSurface: DeferrableSurface) {
    var linked = false
    var closed = false

    fun checkNotClosed() {
        Checks.check("Edge is already closed.", !closed)
    }
}
