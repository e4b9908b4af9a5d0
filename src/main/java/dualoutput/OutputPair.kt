/*
 * Pairs the output configs of the primary and secondary outputs.
 */
package dualoutput

class OutputPair(val primary: OutputConfig, val secondary: OutputConfig)
