package datastore

/** The last read failed with [error]; the next read tries again. */
class ReadErrorState(val error: Throwable) : StoreState()
