/*
 * Holds one processing node's executor, the camera characteristics it takes quirks from, its input
 * edge, and one field per conversion step. The step fields start null and are set from outside;
 * CaptureNodeTest shows imageToBitmap staying null unless the input format or the hardware level
 * calls for it.
 */
package imagecapture

import android.hardware.camera2.CameraCharacteristics
import androidx.camera.core.imagecapture.JpegBytes2Disk
import bitmapops.BitmapOperation
import cropops.CropOperation
import imageops.ImageOperation
import quirkops.QuirkOperation
import resultops.ResultOperation
import stepops.StepOperation
import java.util.concurrent.Executor

class ProcessingStage(val executor: Executor?, characteristics: CameraCharacteristics?) {
    // The quirks are read from the camera's own characteristics; no quirk database is kept.
    val quirks = characteristics
    /**
     * A null characteristics object yields null here, which does not equal LEGACY, so the value is
     * false; it is true only for a camera reporting the LEGACY hardware level.
     */
    val hasJpegQuirk = characteristics?.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) ==
        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
    var inputEdge: CaptureOutput? = null
    var inputToPacket: StepOperation? = null
    var imageToJpeg: QuirkOperation? = null
    var jpegToCroppedBitmap: CropOperation? = null
    var bitmapToJpeg: StepOperation? = null
    var jpegToDisk: JpegBytes2Disk? = null
    var jpegToResult: ResultOperation? = null
    var jpegToImage: ImageOperation? = null
    var imageToBitmap: BitmapOperation? = null
}
