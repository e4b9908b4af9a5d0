package cameracore

import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import android.view.Surface
import androidx.camera.core.impl.k0_2
import androidx.camera.core.impl.o_2
import java.util.concurrent.Executor

/** An image reader over android's ImageReader. */
class ImageReaderHandle(width: Int, height: Int, format: Int, maxImages: Int) : k0_2 {
    private val reader = ImageReader.newInstance(width, height, format, maxImages)
    val captureCallback = o_2()

    override val surface: Surface
        get() = reader.surface

    override fun g(listener: ImageReader.OnImageAvailableListener, executor: Executor) {
        reader.setOnImageAvailableListener({ executor.execute { listener.onImageAvailable(it) } }, Handler(Looper.getMainLooper()))
    }

    override fun close() {
        reader.close()
    }
}
