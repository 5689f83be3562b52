/*
 * A single suspending method, so a lambda can stand for it.
 */
package paging

/** Changes each value on its way to a collector (see [MappingCollector]). */
fun interface EventTransformer {
    suspend fun transform(value: Any?): Any?
}
