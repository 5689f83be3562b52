/*
 * A continuation frame for SessionDeviceManager.getOtherUserDevices. It records the resume value,
 * sets the top bit of label, and calls the method again with itself.
 */
package app.device2;

public final class RepositoryStepI extends m9.c_2 {
    public Object result;
    public int label;
    public final SessionDeviceManager manager;

    public RepositoryStepI(SessionDeviceManager sessionDeviceManager, m9.c_2 continuation) {
        super(continuation);
        this.manager = sessionDeviceManager;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return manager.getOtherUserDevices(this);
    }
}
