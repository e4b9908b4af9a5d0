package readerlisteners

import android.media.ImageReader
import camera2.CaptureStage

/**
 * Takes each image that a reader makes available. No processing pipeline is built here, so the image is
 * released at once, which keeps the reader's queue from filling.
 */
class ReaderAvailableListener(stage: CaptureStage, kind: Int) : ImageReader.OnImageAvailableListener {
    override fun onImageAvailable(reader: ImageReader) {
        reader.acquireLatestImage()?.close()
    }
}
