// Stand-ins for the camera library's image reader, capture callback, deferrable surface, output configuration and camera
// types that StateHolder.kt uses. A camera device is not rebuilt: J_2 only holds a camera's id and characteristics.
package androidx.camera.core.impl

import android.hardware.camera2.CameraCharacteristics
import cameracore.DynamicRangeSpec

/** A camera: its id and characteristics. */
class J_2(val id: String, val characteristics: CameraCharacteristics)

/** A surface's output configuration. */
data class j_2(val surface: DeferrableSurface, val sharedSurfaces: List<DeferrableSurface>, val mirrorMode: Int, val surfaceGroupId: Int, val dynamicRange: DynamicRangeSpec)
