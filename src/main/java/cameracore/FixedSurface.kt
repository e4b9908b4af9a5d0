/*
 * Lets an already created Surface go wherever a DeferrableSurface is expected. The future it
 * returns is complete at once, so nothing waits on it, and a null surface comes back as a null
 * result.
 */
package cameracore

import android.util.Size
import android.view.Surface
import androidx.camera.core.impl.DeferrableSurface
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

/** A deferrable surface whose surface is the one given. */
class FixedSurface(private val fixedSurface: Surface?, size: Size, format: Int) : DeferrableSurface(size, format) {
    override fun provideSurface(): ListenableFuture<Surface?> = Futures.immediateFuture(fixedSurface)
}
