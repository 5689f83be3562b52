package app.collect

import kotlinx.coroutines.CompletableDeferred

/**
 * An update request queued to a store; deferred completes with the new data or the failure.
 */
internal class DataStoreMessage(val deferred: CompletableDeferred<Any?>)
