// Stand-ins for the camera library's image reader, capture callback, deferrable surface, output configuration and camera
// types that StateHolder.kt uses. A camera device is not rebuilt: J_2 only holds a camera's id and characteristics.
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
