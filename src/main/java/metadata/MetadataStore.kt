package metadata

import workers.BackgroundWorkers

/** The keys and values kept about a session, written to disk by [workers]. */
class MetadataStore(val workers: BackgroundWorkers)
