/*
 * apply packs the ready Surface with the stored format and both camera specs into a LinkedOutput.
 * The result comes back inside a future that is already complete, so the chained transform
 * finishes as soon as the surface arrives.
 */
package surfaceprocessing

import android.view.Surface
import androidx.camera.core.impl.DeferrableSurface
import cameracore.OutputSpec
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

/** Makes the linked output from the surface once it is ready. */
class OutputFutureFunction(
    link: SurfaceLink,
    settableSurface: DeferrableSurface,
    private val format: Int,
    private val primarySpec: OutputSpec,
    private val secondarySpec: OutputSpec
) : AsyncFunction<Surface, LinkedOutput> {
    override fun apply(surface: Surface): ListenableFuture<LinkedOutput> =
        Futures.immediateFuture(LinkedOutput(surface, format, primarySpec, secondarySpec))
}
