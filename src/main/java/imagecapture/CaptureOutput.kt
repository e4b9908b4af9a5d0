/*
 * Passes a capture node's images and processing requests on through two slots, along with the
 * formats involved.
 */
package imagecapture

import surfaceprocessing.ConsumerSlot

class CaptureOutput(val imageSlot: ConsumerSlot, val processingRequestSlot: ConsumerSlot, val inputFormat: Int, val outputFormats: List<Int>)
