/*
 * Declares three untyped getters and nothing else; implementations decide what each one holds.
 */
package androidx.room

/**
 * Three values whose meaning depends on how the holder was made (see [b0_2]); lets the classes
 * that work on such a holder name it without needing all of it.
 */
interface TripleHolder {
    val primary: Any
    val secondary: Any
    val auxiliary: Any
}
