/*
 * Exposes its StateHolder, so readers can reach its mutex and cache.
 */
package storage

/** Something that keeps a store's state (k0 variant 5). */
interface StoreOwner {
    val holder: StateHolder
}
