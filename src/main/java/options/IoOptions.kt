package options

object IoOptions {
    const val ioExecutor = "camerax.core.io.ioExecutor"
}
