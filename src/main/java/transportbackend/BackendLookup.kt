/*
 * A class with no members or state.
 */
package transportbackend

class BackendLookup
