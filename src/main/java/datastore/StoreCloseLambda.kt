/*
 * The id is dropped; invoking this only closes the held registration.
 */
package datastore

/** Closes a [WatchRegistration] when the flow that made it is closed. */
class StoreCloseLambda(@Suppress("UNUSED_PARAMETER") id: Int, private val registration: WatchRegistration) : () -> Unit {
    override fun invoke() = registration.close()
}
