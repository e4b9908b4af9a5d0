package cameracore

import android.util.Size
import android.view.Surface
import androidx.camera.core.impl.a0_2
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

/** A deferrable surface whose surface is the one given. */
class FixedSurface(private val surface: Surface, val size: Size, val format: Int) : a0_2() {
    override fun surfaceFuture(): ListenableFuture<Surface> = Futures.immediateFuture(surface)
}
