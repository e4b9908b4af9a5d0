package cameracore

import androidx.camera.core.impl.k0_2

/** Closes its reader once, however often it is asked. */
class SafeReader(private val reader: k0_2) {
    var closed = false
        private set

    fun close() {
        if (!closed) {
            closed = true
            reader.close()
        }
    }
}
