package ttml

/** Marks text that buildSpannedText removes. */
class DeletionSpan
