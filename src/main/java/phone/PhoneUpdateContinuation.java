/*
 * Continuation that, when resumed, re-enters PhoneActivity.observeNavigationState with itself.
 */
package phone;

import coroutines.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import ru.telvolin.mivivia_tv.phone.PhoneActivity;

public final class PhoneUpdateContinuation extends ContinuationImpl {

    public PhoneUpdateContinuation(PhoneActivity activity, ContinuationImpl continuation) {
        super(continuation);
        this.activity = activity;
    }

    public final PhoneActivity activity;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The call's return value is dropped and the suspended marker is returned every time, so
        // the caller always sees this step as suspended.
        this.activity.observeNavigationState(this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
