/*
 * Goes through SafeReader.close, so running it more than once closes the reader once.
 */
package imagecapture

import cameracore.SafeReader

/** Closes the reader it was given, if any. */
class ReaderCloser(private val reader: SafeReader?, kind: Int) : Runnable {
    override fun run() {
        reader?.close()
    }
}
