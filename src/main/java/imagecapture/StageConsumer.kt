/*
 * Holds a processing stage and a kind number and has no behaviour of its own.
 */
package imagecapture

class StageConsumer(val stage: ProcessingStage, val kind: Int)
