/*
 * Re-exports CameraX's I/O executor option key, so configs can read or set it from here.
 */
package options

import androidx.camera.core.impl.Config
import androidx.camera.core.internal.IoConfig
import java.util.concurrent.Executor

object IoOptions {
    val ioExecutor: Config.Option<Executor> = IoConfig.OPTION_IO_EXECUTOR
}
