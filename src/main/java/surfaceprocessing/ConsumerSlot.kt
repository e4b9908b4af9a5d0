/*
 * A mutable holder for a consumer of any type, null until one is set.
 */
package surfaceprocessing

class ConsumerSlot {
    var consumer: Any? = null
}
