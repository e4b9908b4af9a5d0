// Stand-in for a camera device (not rebuilt): it holds a camera's id and characteristics, and cannot be opened or used.
package camera

import android.hardware.camera2.CameraCharacteristics
import androidx.camera.core.UseCase
import androidx.camera.core.impl.CameraControlInternal
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.Observable
import com.google.common.util.concurrent.ListenableFuture

class CameraStandIn(val id: String, val characteristics: CameraCharacteristics) : CameraInternal {
    override fun open() {
        notRebuilt()
    }

    override fun close() {
        notRebuilt()
    }

    override fun release(): ListenableFuture<Void> = notRebuilt()

    override fun getCameraState(): Observable<CameraInternal.State> = notRebuilt()

    override fun attachUseCases(useCases: Collection<UseCase>) {
        notRebuilt()
    }

    override fun detachUseCases(useCases: Collection<UseCase>) {
        notRebuilt()
    }

    override fun getCameraControlInternal(): CameraControlInternal = notRebuilt()

    override fun getCameraInfoInternal(): CameraInfoInternal = notRebuilt()

    override fun onUseCaseActive(useCase: UseCase) {
        notRebuilt()
    }

    override fun onUseCaseInactive(useCase: UseCase) {
        notRebuilt()
    }

    override fun onUseCaseUpdated(useCase: UseCase) {
        notRebuilt()
    }

    override fun onUseCaseReset(useCase: UseCase) {
        notRebuilt()
    }

    /**
     * Every overridden method ends here, so opening, closing, releasing, use-case calls and info
     * or control lookups all throw, unlike a real CameraInternal camera.
     */
    private fun notRebuilt(): Nothing = throw UnsupportedOperationException("The camera device is not rebuilt.")
}
