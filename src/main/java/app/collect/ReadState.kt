package app.collect

/**
 * The state of a store's data as of one read; version tells which write it reflects.
 */
internal abstract class ReadState<out T>(val version: Int)
