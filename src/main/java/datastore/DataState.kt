package datastore

/** Data read or written, numbered by [version] (each change gets the next one). */
class DataState(val value: Any?, val version: Int) : StoreState()
