/*
 * A continuation frame for SessionDeviceManager.fetchSessionState. It stores the resume value,
 * sets label's top bit, and re-enters the method. COROUTINE_SUSPENDED passes through unchanged,
 * and any other result is wrapped in h9.p_2.
 */
package app.device2;

public final class RepositoryStepG extends m9.c_2 {
    public Object result;
    public int label;
    public final SessionDeviceManager manager;

    public RepositoryStepG(SessionDeviceManager sessionDeviceManager, m9.c_2 continuation) {
        super(continuation);
        this.manager = sessionDeviceManager;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        Object a0 = this.manager.fetchSessionState(this);
        return a0 == l9.a_2.COROUTINE_SUSPENDED ? a0 : new h9.p_2(a0);
    }
}
