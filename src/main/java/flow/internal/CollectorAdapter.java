package flow.internal;

import channels.ProducerScope;
import channels.SendChannel;
import coroutines.Continuation;
import kotlin.coroutines.wrappers.CoroutineSingletons;
import flow.FlowCollector;
import kotlin.Unit;

/**
 * Feeds collected values into a send channel; emit suspends whenever send does.
 */
public final class CollectorAdapter implements FlowCollector {
    public CollectorAdapter(ProducerScope delegator) {
        this.delegate = delegator;
    }

    @Override
    public Object emit(Object obj, Continuation continuation) {
        Object result = delegate.send(obj, continuation);
        // The suspend marker passes through; any other send result is reported as Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final SendChannel delegate;
}
