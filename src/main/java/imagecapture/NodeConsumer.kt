/*
 * Holds a capture stage and a kind number and has no behaviour of its own.
 */
package imagecapture

import camera2.CaptureStage

class NodeConsumer(val stage: CaptureStage, val kind: Int)
