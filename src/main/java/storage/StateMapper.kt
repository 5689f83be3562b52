/*
 * A single-method interface, so a lambda can serve as the mapper.
 */
package storage

/** Maps each value of a store's upstream flow to the state its collectors see (k0 variant 4). */
fun interface StateMapper {
    fun map(value: Any?): Any?
}
