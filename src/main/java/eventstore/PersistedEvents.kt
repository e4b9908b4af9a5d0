/*
 * A class with no state, passed to EventScheduler as its persisted events.
 */
package eventstore

class PersistedEvents
