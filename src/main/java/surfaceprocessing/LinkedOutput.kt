package surfaceprocessing

import android.view.Surface
import cameracore.OutputSpec

/** A linked output: its surface, its format and the spec of each camera. */
class LinkedOutput(val surface: Surface, val format: Int, val primarySpec: OutputSpec, val secondarySpec: OutputSpec)
