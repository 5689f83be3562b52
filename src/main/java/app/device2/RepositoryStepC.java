/*
 * A continuation frame for SessionDeviceManager.handleSessionFinishedRequest. invokeSuspend
 * records the resume value, sets label's top bit, and calls the method again with this frame.
 */
package app.device2;

public final class RepositoryStepC extends m9.c_2 {
    public Object result;
    public int label;
    public final SessionDeviceManager manager;

    public RepositoryStepC(SessionDeviceManager sessionDeviceManager, k9.a_2 continuation) {
        super(continuation);
        this.manager = sessionDeviceManager;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return manager.handleSessionFinishedRequest(this);
    }
}
