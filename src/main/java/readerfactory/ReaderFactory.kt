package readerfactory

import androidx.camera.core.impl.k0_2
import cameracore.ImageReaderHandle

object ReaderFactory {
    fun newReader(width: Int, height: Int, format: Int, maxImages: Int): k0_2 = ImageReaderHandle(width, height, format, maxImages)
}
