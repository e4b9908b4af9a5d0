package camera2

import androidx.camera.core.impl.Q_2
import androidx.camera.core.impl.g0_2

/** Copies a config's options into a capture-config builder. */
class OptionUnpacker {
    fun unpack(config: g0_2, builder: Q_2) {
        builder.options.putAll(config.options)
    }
}
