package camera2

import androidx.camera.core.impl.k0_2
import cameracore.SafeReader
import imagecapture.CaptureInput
import imagecapture.CaptureOutput

class CaptureStage {
    var activeRequest: Any? = null
    var bypassReader: k0_2? = null
    var inputEdge: CaptureInput? = null
    var primaryReader: SafeReader? = null
    var secondaryReader: SafeReader? = null
    var outputEdge: CaptureOutput? = null
}
