/*
 * A continuation frame for the static SessionDeviceManager.findLatestFinishedSession.
 * invokeSuspend stores the resume value, sets label's top bit, and calls the method with the
 * manager and this frame.
 */
package app.device2;

public final class RepositoryStepH extends m9.c_2 {
    public Object result;
    public int label;
    public final SessionDeviceManager manager;

    public RepositoryStepH(SessionDeviceManager sessionDeviceManager, m9.c_2 continuation) {
        super(continuation);
        this.manager = sessionDeviceManager;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return SessionDeviceManager.findLatestFinishedSession(this.manager, this);
    }
}
