/*
 * Plain mutable box holding one untyped value that starts as null.
 */
package holders

/** A mutable reference an open helper keeps its wrapped database in (DispatchFunction0 kind 23). */
class ValueHolder(@Suppress("UNUSED_PARAMETER") kind: Int) {
    @JvmField
    var value: Any? = null
}
