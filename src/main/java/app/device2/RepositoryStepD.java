/*
 * A continuation frame for SessionDeviceManager.sendDeviceState. It records the resume value, sets
 * label's top bit, and re-enters with a null first argument; savedValue holds a String across the
 * suspension.
 */
package app.device2;

public final class RepositoryStepD extends m9.c_2 {
    public String savedValue;
    public Object result;
    public int label;
    public final SessionDeviceManager manager;

    public RepositoryStepD(SessionDeviceManager sessionDeviceManager, k9.a_2 continuation) {
        super(continuation);
        this.manager = sessionDeviceManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.manager.sendDeviceState(null, this);
    }
}
