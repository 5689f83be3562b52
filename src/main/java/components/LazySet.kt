/*
 * A concurrent key set lets several threads queue providers without a lock, and actualSet is
 * volatile, so every thread sees it once it is built.
 */
package components

import inject.DeferredProvider

/**
 * A set of component values built from providers (like Firebase components' LazySet): providers
 * queue in [providers] until [actualSet] exists, then their values go straight in.
 */
class LazySet {
    @JvmField
    val providers: MutableSet<DeferredProvider> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    @Volatile
    @JvmField
    var actualSet: MutableSet<Any?>? = null
}
