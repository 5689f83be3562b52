/*
 * Kotlin suspend lambda that runs one callback of the SessionStep stored as a map entry's value.
 * It is built with an entry and a variant. invoke binds a copy to the caller's continuation
 * through create, then runs invokeSuspend once, which passes the result to
 * ViewFinder.throwOnFailure and then acts on the value according to variant. Variant 1 calls
 * onStop and variant 2 calls onReset; the other variants run no callback.
 */
package app.session2;

import app.devices.ViewFinder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class EntryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Selects which SessionStep callback is run for the entry's value.
    public final int variant;
    /**
     * Entry whose value must be a SessionStep; any other value type fails with ClassCastException
     * when the body runs.
     */
    public final Map.Entry entry;

    /**
     * Arity 2 given to SuspendLambda matches the two arguments invoke takes: scope, then
     * continuation.
     */
    public EntryCoroutine(Map.Entry entry, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.entry = entry;
    }

    /**
     * Returns a fresh instance with the same entry, bound to the new continuation. Variants 0, 1
     * and 2 are kept; any other variant becomes 3, which takes the same default branch in
     * invokeSuspend.
     */
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0: return new EntryCoroutine(this.entry, continuation, 0);
            case 1: return new EntryCoroutine(this.entry, continuation, 1);
            case 2: return new EntryCoroutine(this.entry, continuation, 2);
            default: return new EntryCoroutine(this.entry, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch does the same work: cast the first argument to CoroutineScope, bind a copy
        // through create, and run its body with Unit as the initial result.
        Continuation continuation = (Continuation)obj2;
        switch (this.variant) {
            case 0: return ((EntryCoroutine)create((CoroutineScope)obj,continuation)).invokeSuspend(Unit.INSTANCE);
            case 1: return ((EntryCoroutine)create((CoroutineScope)obj,continuation)).invokeSuspend(Unit.INSTANCE);
            case 2: return ((EntryCoroutine)create((CoroutineScope)obj,continuation)).invokeSuspend(Unit.INSTANCE);
            default: return ((EntryCoroutine)create((CoroutineScope)obj,continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    public final Object invokeSuspend(Object result) {
        Map.Entry entry = this.entry;
        switch (this.variant) {
            // Variant 0 only casts the value and calls getClass, so a null or non-SessionStep
            // value throws, but no callback is run.
            case 0: {
                Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(result);
                ((SessionStep)entry.getValue()).getClass();
                return Unit.INSTANCE;
            }
            case 1: {
                Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(result);
                ((SessionStep)entry.getValue()).onStop();
                return Unit.INSTANCE;
            }
            case 2: {
                Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(result);
                ((SessionStep)entry.getValue()).onReset();
                return Unit.INSTANCE;
            }
            // Variant 3, and any variant other than 0, 1 or 2, behaves like variant 0.
            default: {
                Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(result);
                ((SessionStep)entry.getValue()).getClass();
                return Unit.INSTANCE;
            }
        }
    }
}
