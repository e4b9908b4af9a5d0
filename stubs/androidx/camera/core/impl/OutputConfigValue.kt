// Stand-in for the camera library's value class of a surface's output configuration, which the library does not make public.
package androidx.camera.core.impl

import cameracore.DynamicRangeSpec

data class OutputConfigValue(val surface: DeferrableSurface, val sharedSurfaces: List<DeferrableSurface>, val mirrorMode: Int, val surfaceGroupId: Int, val dynamicRange: DynamicRangeSpec)
