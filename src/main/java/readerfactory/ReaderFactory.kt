/*
 * Makes readers through CameraX's ImageReaderProxys.createIsolatedReader with the given size,
 * format and image limit.
 */
package readerfactory

import androidx.camera.core.ImageReaderProxys
import androidx.camera.core.impl.ImageReaderProxy

object ReaderFactory {
    fun newReader(width: Int, height: Int, format: Int, maxImages: Int): ImageReaderProxy =
        ImageReaderProxys.createIsolatedReader(width, height, format, maxImages)
}
