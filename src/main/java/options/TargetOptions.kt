/*
 * Re-exports CameraX's target-name option key, which appears in the capture node's
 * missing-unpacker error.
 */
package options

import androidx.camera.core.impl.Config
import androidx.camera.core.internal.TargetConfig

object TargetOptions {
    val targetName: Config.Option<String> = TargetConfig.OPTION_TARGET_NAME
}
