package datastore

/** The receiver a write block of [store] runs with. */
class StoreWriteScope(val store: StoreCore)
