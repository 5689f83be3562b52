package metadata

import workers.BackgroundWorkers

/**
 * The keys and values kept about the session [sessionId]: written to disk by [metadataStore] on
 * the disk writer of [workers].
 */
class MetadataStore(
    val workers: BackgroundWorkers,
    val metadataStore: store.MetadataStore,
    val sessionId: String
)
