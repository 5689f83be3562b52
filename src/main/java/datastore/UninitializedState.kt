package datastore

/** Nothing has been read yet. */
object UninitializedState : StoreState()
