package coroutines.internal

import kotlin.coroutines.Continuation
import reflection.FunctionBase
import reflection.LambdaRenderer

abstract class ContinuationImpl2(
    override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionBase<Any?> {
    /**
     * A null completion means a plain lambda, rendered by LambdaRenderer instead of as a
     * continuation.
     */
    override fun toString(): String =
        if (completion == null) LambdaRenderer.renderLambdaToString(this) // this is lambda
        else super.toString() // this is continuation
}
