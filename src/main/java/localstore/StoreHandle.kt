/*
 * A class with no members or state.
 */
package localstore

class StoreHandle
