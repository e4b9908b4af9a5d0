// Stand-in for a renderer (not rebuilt): it keeps each output it is handed.
package renderer

import dualoutput.OutputProcessor
import surfaceprocessing.LinkedOutput

class RendererStandIn : OutputProcessor {
    val outputs = ArrayList<LinkedOutput>()

    override fun process(output: LinkedOutput) {
        outputs.add(output)
    }
}
