/*
 * Defines the lifecycle hooks every manager may override; all default to no-op.
 */
package ru.telvolin.mivivia.share.services

abstract class BaseMiviviaManager {
    open fun create() {}
    open fun resume() {}
    open fun stop() {}
    open fun clear() {}
    open fun bootLoaded() {}
}
