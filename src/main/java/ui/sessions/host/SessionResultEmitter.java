/*
 * A one-argument suspend lambda that hands a DeviceStatePayload to a PActiveSessionFragment under
 * the key session_result_key. invoke() builds a fresh copy bound to the given continuation through
 * create() and runs its body at once with Unit. The body makes one helper call with the fragment,
 * the key and a DispatchFunction built with the payload. It then returns Unit, never the suspended
 * marker.
 */
package ui.sessions.host;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import coroutines.Continuation;
import coroutines.internal.SuspendLambda;
import kotlin.coroutines.wrappers.CoroutineSingletons;

import app.mivivia.coroutines.DispatchFunction;

import util.ModifiedUtf8;

import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload;
import ru.telvolin.mivivia_tv.phone.ui.sessions.PActiveSessionFragment;

public final class SessionResultEmitter extends SuspendLambda implements Function1 {

    // Внутреннее состояние
    public final PActiveSessionFragment fragment;
    public final DeviceStatePayload payload;

    public SessionResultEmitter(PActiveSessionFragment fragment, DeviceStatePayload payload,
                                Continuation continuation) {
        super(1, continuation);
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new SessionResultEmitter(this.fragment, this.payload, continuation);
    }

    @Override
    public final Object invoke(Object p1) {
        return ((SessionResultEmitter) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        ModifiedUtf8.throwOnFailure(obj);
        String SESSION_RESULT = "session_result_key";
        android.support.v4.media.session.b_2.a0(fragment, SESSION_RESULT, new DispatchFunction(29, payload));
        return Unit.INSTANCE;
    }
}
