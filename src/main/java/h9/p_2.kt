@file:JvmName("p_2")

package h9

/**
 * Boxes the finished value of a suspend function that returns kotlin.Result, for Java
 * continuations (what the compiler's Result.box-impl does; Java cannot call that name).
 */
fun box(value: Any?): Any = Result.success(value)
