/*
 * Receives the outcome of a future that yields a LinkedOutput. On failure, only an error naming
 * the link is logged, and nothing reaches the processor.
 */
package futurecallbacks

import android.util.Log
import app.pipeline.StateHolder
import com.google.common.util.concurrent.FutureCallback
import dualoutput.OutputProcessor
import surfaceprocessing.LinkedOutput
import surfaceprocessing.SurfaceLink

/** kind=3: hands the linked output to the processor in the holder's first field. */
class LinkCallback(kind: Int, private val holder: StateHolder, private val link: SurfaceLink) : FutureCallback<LinkedOutput> {
    override fun onSuccess(result: LinkedOutput) {
        (holder.first as OutputProcessor).process(result)
    }

    override fun onFailure(t: Throwable) {
        Log.e("LinkCallback", "Failed to link output of $link", t)
    }
}
