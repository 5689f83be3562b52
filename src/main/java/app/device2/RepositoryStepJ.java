/*
 * A continuation frame for SessionDeviceManager.applyDeviceFlags. It re-enters with false, null
 * and null plus itself after storing the resume value and setting label's top bit.
 * COROUTINE_SUSPENDED passes through, and other results are wrapped in h9.p_2.
 */
package app.device2;

public final class RepositoryStepJ extends m9.c_2 {
    public Object result;
    public int label;
    public final SessionDeviceManager manager;

    public RepositoryStepJ(SessionDeviceManager sessionDeviceManager, m9.c_2 continuation) {
        super(continuation);
        this.manager = sessionDeviceManager;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        Object a0 = this.manager.applyDeviceFlags(false, null, null, this);
        return a0 == l9.a_2.COROUTINE_SUSPENDED ? a0 : new h9.p_2(a0);
    }
}
