/*
 * Channel flow that collects its upstream MonitorFlow straight into the downstream collector and
 * can rebuild itself with new fusion settings.
 */
package flow.internal;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import flow.MonitorFlow;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public final class ChannelFlowOperator extends ChannelFlow {
    @Override // flow.internal.ChannelFlow
    public FusedChannelFlow createChannelFlow(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        return new ChannelFlowOperator(capacity, onBufferOverflow, this.flow, context);
    }

    @Override // flow.internal.ChannelFlow
    public MonitorFlow getFlow() {
        return this.flow;
    }

    @Override // flow.internal.ChannelFlow
    public Object collectTo(FlowCollector collector, Continuation continuation) {
        // Passes the suspended marker through so the caller suspends too; any other result becomes
        // Unit.
        Object collect = this.flow.collect(collector, continuation);
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }

    public ChannelFlowOperator(int capacity, BufferOverflow onBufferOverflow, MonitorFlow flow2, CoroutineContext context) {
        super(capacity, onBufferOverflow, flow2, context);
    }
}
