/*
 * Seconds and nanoseconds compared by value; BuildersTest shows its text as
 * VersionStamp(seconds=1, nanos=2).
 */
package snapshot

data class VersionStamp(val seconds: Long, val nanos: Int)
