/*
 * Callable reference to FlowCollector.emit that lets code call emit as a three-argument function
 * of collector, value and continuation.
 */
package flow.internal;

import kotlin.jvm.functions.Function3;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class EmitFunctionRef extends FunctionReferenceImpl implements Function3 {

    public EmitFunctionRef(int arity, Class owner, String name, String signature, int
            flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // The first and third arguments must be a FlowCollector and a Continuation, or the casts
        // throw ClassCastException.
        return ((FlowCollector) p1).emit(p2, (Continuation) p3);
    }

    public static final EmitFunctionRef INSTANCE = new EmitFunctionRef(3, FlowCollector.class, "emit",
            "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
}
