/*
 * A class with no members or state.
 */
package synchronization

class SyncGuard
