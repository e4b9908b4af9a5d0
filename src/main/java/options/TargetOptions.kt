package options

object TargetOptions {
    const val targetName = "camerax.core.target.name"
}
