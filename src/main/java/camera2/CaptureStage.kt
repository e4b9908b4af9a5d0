/*
 * Holds one capture node's request, its bypass, primary and secondary readers, and its input and
 * output edges, in fields that start null and are set from outside.
 */
package camera2

import androidx.camera.core.impl.ImageReaderProxy
import cameracore.SafeReader
import imagecapture.CaptureInput
import imagecapture.CaptureOutput

class CaptureStage {
    var activeRequest: Any? = null
    var bypassReader: ImageReaderProxy? = null
    var inputEdge: CaptureInput? = null
    var primaryReader: SafeReader? = null
    var secondaryReader: SafeReader? = null
    var outputEdge: CaptureOutput? = null
}
