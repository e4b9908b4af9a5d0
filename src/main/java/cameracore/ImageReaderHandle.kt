/*
 * The property goes through the reader's own capture callback, so registering that callback with a
 * capture request lets its results reach this reader.
 */
package cameracore

import androidx.camera.core.MetadataImageReader
import androidx.camera.core.impl.CameraCaptureCallback

/** An image reader that pairs each image with its capture result. */
class ImageReaderHandle(width: Int, height: Int, format: Int, maxImages: Int) : MetadataImageReader(width, height, format, maxImages) {
    val captureCallback: CameraCaptureCallback
        get() = cameraCaptureCallback
}
