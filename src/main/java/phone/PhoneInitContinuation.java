/*
 * Continuation that, when resumed, stores the value, flags a resume in label's sign bit and
 * re-enters PhoneActivity.handleSessionState with itself.
 */
package phone;

import coroutines.internal.ContinuationImpl;
import ru.telvolin.mivivia_tv.phone.PhoneActivity;

public final class PhoneInitContinuation extends ContinuationImpl {

    public PhoneInitContinuation(PhoneActivity activity, ContinuationImpl continuation) {
        super(continuation);
        this.activity = activity;
    }

    /**
     * Activity whose suspended call this object resumes.
     */
    public final PhoneActivity activity;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.activity.handleSessionState(this);
    }
}
