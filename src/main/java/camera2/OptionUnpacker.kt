/*
 * Because every option is copied, the unpacker stored in the config also ends up among the
 * builder's implementation options, which CaptureNodeTest checks.
 */
package camera2

import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.UseCaseConfig

/** Copies a config's options into a capture-config builder. */
class OptionUnpacker : CaptureConfig.OptionUnpacker {
    override fun unpack(config: UseCaseConfig<*>, builder: CaptureConfig.Builder) {
        builder.addImplementationOptions(config)
    }
}
