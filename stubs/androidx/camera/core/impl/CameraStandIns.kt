// Stand-ins for the camera library's config, surface, reader and camera types that StateHolder.kt uses.
// Option keys are plain strings. A camera device is not rebuilt: J_2 only holds a camera's id and characteristics.
package androidx.camera.core.impl

import android.hardware.camera2.CameraCharacteristics
import android.media.ImageReader
import android.view.Surface
import cameracore.DynamicRangeSpec
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import java.util.concurrent.Executor

/** A camera: its id and characteristics. */
class J_2(val id: String, val characteristics: CameraCharacteristics)

/** An image capture config made from a map of options. */
class g0_2(val options: Map<String, Any?>) {
    fun h(key: String, default: Any?): Any? = options[key] ?: default

    /** The input format, 256 when absent. */
    fun p(): Int = h(INPUT_FORMAT, 256) as Int

    companion object {
        const val N = "camerax.core.imageCapture.bufferFormat"
        const val P = "camerax.core.imageCapture.imageReaderProxyProvider"
        const val INPUT_FORMAT = "camerax.core.imageInput.inputFormat"
    }
}

object U0_2 {
    const val z = "camerax.core.useCase.captureConfigUnpacker"
}

object h0_2 {
    const val j = "camerax.core.imageCapture.outputFormat"
    const val k = "camerax.core.imageCapture.simultaneousOutputs"
}

/** A capture-config builder: collects options; e() builds the read-only config. */
class Q_2 {
    val options = LinkedHashMap<String, Any?>()

    fun e() = g0_2(options.toMap())
}

/** An image reader: its surface, g() sets the image-available listener and its executor. */
interface k0_2 {
    val surface: Surface

    fun g(listener: ImageReader.OnImageAvailableListener, executor: Executor)

    fun close()
}

/** A capture-callback base class. */
open class o_2 {
    open fun onCaptureCompleted() {}
}

/** A deferrable surface: gives out its surface through a future; a() closes it and completes e. */
abstract class a0_2 {
    val e: SettableFuture<Void?> = SettableFuture.create()

    fun a() {
        e.set(null)
    }

    abstract fun surfaceFuture(): ListenableFuture<Surface>
}

/** A surface's output configuration. */
data class j_2(val surface: a0_2, val sharedSurfaces: List<a0_2>, val mirrorMode: Int, val surfaceGroupId: Int, val dynamicRange: DynamicRangeSpec)
