/*
 * A fun interface, so a suspending lambda can be passed wherever one is expected.
 */
package suppliers

/** Supplies a value, suspending while it is produced. */
fun interface SuspendSupplier {
    suspend fun get(): Any?
}
