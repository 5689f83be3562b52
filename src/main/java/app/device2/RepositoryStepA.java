/*
 * A continuation frame for SessionDeviceManager.handleConnectingRequest. invokeSuspend stores the
 * resume value in result, sets the top bit of label, and calls the method again with this object.
 */
package app.device2;

public final class RepositoryStepA extends m9.c_2 {
    public Object result;
    public int label;
    public final SessionDeviceManager manager;

    public RepositoryStepA(SessionDeviceManager sessionDeviceManager, k9.a_2 continuation) {
        super(continuation);
        this.manager = sessionDeviceManager;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return this.manager.handleConnectingRequest(this);
    }
}
