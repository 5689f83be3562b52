/*
 * Functional interface, so a Kotlin lambda can implement handle directly.
 */
package inject

/** Told once a deferred provider's value is available. */
fun interface DeferredHandler {
    fun handle(provider: DeferredProvider)
}
