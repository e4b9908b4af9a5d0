/*
 * Bundles, unchanged, what event scheduling needs: an executor, a backend lookup, an upload
 * scheduler, persisted events and a sync guard, all fixed at construction.
 */
package transportscheduler

import eventstore.PersistedEvents
import scheduling.UploadScheduler
import synchronization.SyncGuard
import transportbackend.BackendLookup
import java.util.concurrent.Executor

class EventScheduler(
    val executor: Executor,
    val backends: BackendLookup,
    val uploadScheduler: UploadScheduler,
    val events: PersistedEvents,
    val guard: SyncGuard
)
