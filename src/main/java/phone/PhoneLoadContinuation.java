/*
 * Continuation that resumes PhoneActivity's session status handling through
 * access$handleSessionStatus, passing null as the first argument and itself as the continuation.
 */
package phone;

import coroutines.internal.ContinuationImpl;
import ru.telvolin.mivivia_tv.phone.PhoneActivity;

public final class PhoneLoadContinuation extends ContinuationImpl {


    public PhoneLoadContinuation(PhoneActivity activity, ContinuationImpl continuation) {
        super(continuation);
        this.activity = activity;
    }

    public final PhoneActivity activity;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks this call as a resume.
        this.label |= Integer.MIN_VALUE;
        return PhoneActivity.access$handleSessionStatus(this.activity, null, this);
    }
}
