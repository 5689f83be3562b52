/*
 * As a single-method fun interface, it can be written as a Kotlin lambda, and a may return null.
 */
package androidx.room

/** A value produced on demand by [a]; DispatchFunction0 kind 5 hands it on as its result. */
fun interface c1 {
    fun a(): Any?
}
