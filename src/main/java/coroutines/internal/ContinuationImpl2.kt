/*
 * Adds a fixed arity to the intercepting continuation base so a suspend lambda can also be a
 * function object; toString shows the lambda form only when no completion is attached.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection as LambdaRenderer

abstract class ContinuationImpl2(
    override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionBase<Any?> {
    override fun toString(): String =
        if (completion == null) LambdaRenderer.renderLambdaToString(this) // this is lambda
        else super.toString() // this is continuation
}
