/*
 * A continuation frame for SessionDeviceManager.refreshUserDevices. On resume it stores the value,
 * sets label's top bit, and re-enters with a null first argument. callback holds a Function1 kept
 * across the suspension.
 */
package app.device2;

import kotlin.jvm.functions.Function1;

public final class RepositoryStepE extends m9.c_2 {
    public Function1 callback;
    public Object result;
    public int label;
    public final SessionDeviceManager manager;

    public RepositoryStepE(SessionDeviceManager sessionDeviceManager, m9.c_2 continuation) {
        super(continuation);
        this.manager = sessionDeviceManager;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return this.manager.refreshUserDevices(null, this);
    }
}
