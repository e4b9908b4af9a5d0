/*
 * A class with no members or state.
 */
package watch

class TargetState
