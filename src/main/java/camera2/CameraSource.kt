/*
 * Lists the camera ids a CameraManager reports and builds a CameraStandIn for one id from that
 * camera's characteristics. Each CameraAccessException is rethrown wrapped in CameraAccessFailure,
 * with the original as its cause.
 */
package camera2

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import androidx.camera.core.impl.CameraInternal
import camera.CameraStandIn
import cameracore.CameraAccessFailure

class CameraSource(private val manager: CameraManager) {
    /**
     * The list is read from the manager again on every access and never cached.
     */
    val availableIds: List<String>
        get() = try {
            manager.cameraIdList.toList()
        } catch (e: CameraAccessException) {
            throw CameraAccessFailure(e)
        }

    fun getCamera(id: String): CameraInternal = try {
        CameraStandIn(id, manager.getCameraCharacteristics(id))
    } catch (e: CameraAccessException) {
        throw CameraAccessFailure(e)
    }
}
