package readerproxies

import androidx.camera.core.impl.k0_2

/** Hands every call to the reader it wraps. */
class WrappedReader(reader: k0_2, kind: Int) : k0_2 by reader
