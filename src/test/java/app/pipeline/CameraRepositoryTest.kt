/*
 * Checks that addCameras, called twice with fresh CameraSources over the same manager, adds each
 * camera once and keeps the manager's id order.
 */
package app.pipeline

import android.hardware.camera2.CameraManager
import camera.CameraStandIn
import camera2.CameraSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class CameraRepositoryTest {
    @Test
    fun camerasAreAddedOnceInSourceOrder() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)!!
        for (id in listOf("2", "0", "1")) {
            shadowOf(manager).addCamera(id, ShadowCameraCharacteristics.newCameraCharacteristics())
        }
        // The same expectation must hold for both kind values.
        for (kind in listOf(7, 0)) {
            val holder = StateHolder(kind)
            holder.addCameras(CameraSource(manager))
            holder.addCameras(CameraSource(manager))
            // Mapping to ids assumes every value is a CameraStandIn, which is what
            // CameraSource.getCamera builds.
            assertEquals(manager.cameraIdList.toList(), holder.copyValues().map { (it as CameraStandIn).id })
        }
    }
}
