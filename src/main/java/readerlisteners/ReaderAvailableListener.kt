/*
 * The ?. skips the null that comes when no image is queued, so an empty callback passes without
 * error; acquireLatestImage also discards older queued images.
 */
package readerlisteners

import androidx.camera.core.impl.ImageReaderProxy
import camera2.CaptureStage

/**
 * Takes each image that a reader makes available. No processing pipeline is built here, so the image is
 * released at once, which keeps the reader's queue from filling.
 */
class ReaderAvailableListener(stage: CaptureStage, kind: Int) : ImageReaderProxy.OnImageAvailableListener {
    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        imageReader.acquireLatestImage()?.close()
    }
}
