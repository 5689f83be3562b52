/*
 * Flow collector that forwards every emitted value into a producer's send channel, so flow
 * emissions become channel sends.
 */
package flow.internal;

import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;

public final class CollectorAdapter implements FlowCollector {
    public CollectorAdapter(ProducerScope delegator) {
        this.delegate = delegator;
    }

    @Override
    public Object emit(Object obj, Continuation continuation) {
        Object result = delegate.send(obj, continuation);
        // Suspension from a full channel passes back unchanged; otherwise the emit completes with
        // Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final SendChannel delegate;
}
