package camera2

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import androidx.camera.core.impl.J_2
import cameracore.CameraAccessFailure

class CameraSource(private val manager: CameraManager) {
    val availableIds: List<String>
        get() = try {
            manager.cameraIdList.toList()
        } catch (e: CameraAccessException) {
            throw CameraAccessFailure(e)
        }

    fun getCamera(id: String): J_2 = try {
        J_2(id, manager.getCameraCharacteristics(id))
    } catch (e: CameraAccessException) {
        throw CameraAccessFailure(e)
    }
}
