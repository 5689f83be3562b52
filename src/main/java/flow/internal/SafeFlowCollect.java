/*
 * Channel flow that collects its upstream by running a stored block inside a new coroutine scope,
 * and rebuilds itself with new fusion settings while keeping the same block.
 */
package flow.internal;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.Continuation;
import coroutines.internal.ContinuationImpl2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import flow.MonitorFlow;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import logging.CoroutineLauncher;

public final class SafeFlowCollect extends ChannelFlow {
    public final ContinuationImpl2 block;

    public SafeFlowCollect(TripleHandler block,
                           MonitorFlow flow2, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        super(capacity, onBufferOverflow, flow2, context);
        // The block passed in must also be a ContinuationImpl2, or this cast throws.
        this.block = (ContinuationImpl2) block;
    }

    @Override
    public FusedChannelFlow createChannelFlow(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        // Casts the block back to TripleHandler; the constructor already required it to be both
        // types.
        return new SafeFlowCollect((TripleHandler) this.block, this.flow, context, capacity, onBufferOverflow);
    }

    @Override
    public Object collectTo(FlowCollector collector, Continuation continuation) {
        // A suspended marker from the scope is returned as is; any other result becomes Unit.
        Object obj = CoroutineLauncher.coroutineScope(new SafeFlowCollectBlock(this, collector, null), continuation);
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return Unit.INSTANCE;
    }
}
