package datastore

/** The store is closed; collectors end and writes fail with [finalException]. */
class FinalState(val finalException: Throwable) : StoreState()
