/*
 * A suspend lambda with two bodies chosen by kind, each of which collects the stored flow once.
 * create copies the configuration and keeps the lambda's argument in result, and invoke then runs
 * invokeSuspend as a two-state machine on label. Kind 0 receives a ValueCollector and collects the
 * flow through a running accumulator that applies block. Any other kind receives a
 * ChannelScopeAdapter and collects through a ScopeEmitter on it.
 */
package app.gamepad

import coroutinesupport.throwOnFailure
import emitters.ScopeEmitter
import flows.FlowOperations
import flows.ValueCollector
import flows.ValueFlow
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import refs.ObjectHolder

class FlowCollectionAction(
    val flow: ValueFlow,
    val block: suspend (Any?, Any?) -> Any?,
    completion: Continuation<Any?>?,
    val kind: Int,
) : SuspendLambda(2, completion),
    Function2<Any?, Continuation<*>, Any?> {
    /**
     * Is 0 before collection starts and 1 afterwards; a resume with any other value throws.
     */
    var label: Int = 0
    /**
     * Set by create to the lambda's argument, which is a ValueCollector for kind 0 and a
     * ChannelScopeAdapter otherwise; the invokeSuspend parameter of the same name shadows it.
     */
    var result: Any? = null

    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> {
        val action = FlowCollectionAction(flow, block, completion as Continuation<Any?>, kind)
        action.result = value
        return action as Continuation<Unit>
    }

    override fun invoke(
        value: Any?,
        completion: Continuation<*>,
    ): Any? = (create(value, completion) as FlowCollectionAction).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? =
        when (kind) {
            0 -> {
                // A resume with label 1 means collection has ended, so only a failure is rethrown
                // and the lambda otherwise completes with Unit.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(result)
                    Unit
                } else {
                    throwOnFailure(result)
                    val collector = this.result as ValueCollector
                    // With the accumulator starting at UnsetValue, the first value passes through
                    // unchanged. For values 1, 2, 3 and block as addition, the collector receives
                    // 1, 3, 6.
                    val target = ObjectHolder(0)
                    target.value = UnsetValue.INSTANCE
                    val transforming = TransformingFlowCollector(target, block, collector)
                    // Set before collect so that, if collect suspends, the later resume takes the
                    // label 1 branch instead of starting over.
                    label = 1
                    if (flow.collect(transforming, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
                }
            }

            else -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(result)
                    Unit
                } else {
                    throwOnFailure(result)
                    val scope = this.result as ChannelScopeAdapter
                    val autoCollector = ScopeEmitter(scope)
                    val collectBlock = androidx.room.v_2(block, autoCollector, null)
                    label = 1
                    // COROUTINE_SUSPENDED is returned so the caller suspends; otherwise the
                    // collection finished without suspending.
                    if (FlowOperations.collectWith(flow, collectBlock, this) === COROUTINE_SUSPENDED) {
                        COROUTINE_SUSPENDED
                    } else {
                        Unit
                    }
                }
            }
        }
}
