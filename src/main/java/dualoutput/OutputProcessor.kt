/*
 * A single-method interface, so a lambda can serve as the processor.
 */
package dualoutput

import surfaceprocessing.LinkedOutput

/** Takes each output once its link is made. */
fun interface OutputProcessor {
    fun process(output: LinkedOutput)
}
