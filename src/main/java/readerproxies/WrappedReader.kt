package readerproxies

import androidx.camera.core.impl.ImageReaderProxy

/** Hands every call to the reader it wraps. */
class WrappedReader(reader: ImageReaderProxy, kind: Int) : ImageReaderProxy by reader
