/*
 * The closed flag can be set only by close(), so callers can read it but never reset it.
 */
package cameracore

import androidx.camera.core.impl.ImageReaderProxy

/** Closes its reader once, however often it is asked. */
class SafeReader(private val reader: ImageReaderProxy) {
    var closed = false
        private set

    fun close() {
        if (!closed) {
            closed = true
            reader.close()
        }
    }
}
