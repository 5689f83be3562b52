/*
 * A continuation that stores the locals of PActiveSessionFragment.checkDeviceAvailability between
 * suspensions, among them two DeviceRepository references, an iterator, the current
 * DeviceStatePayload and several counters.
 */
package ui.sessions.host;

import java.util.Iterator;

import coroutines.internal.ContinuationImpl;

import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload;
import ru.telvolin.mivivia_tv.phone.ui.sessions.PActiveSessionFragment;

import app.device2.DeviceRepository;

// Создаём класс-продолжение который будет показывать позицию внутри суспеденд метода
public final class ActiveSessionStateContinuation extends ContinuationImpl {
    public final PActiveSessionFragment fragment;
    public DeviceRepository second;
    public Iterator iterator;
    public DeviceRepository first;
    public DeviceStatePayload deviceState;
    public int state;
    public int index;
    public int suspendFlags;
    public Object lastResult;

    public ActiveSessionStateContinuation(final PActiveSessionFragment fragment,
                                          final ContinuationImpl tContinuation) {
        super(tContinuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // On resume, the value goes to lastResult and the top bit of suspendFlags is set before
        // the static checkDeviceAvailability is re-entered with null and this object, which
        // carries the saved state.
        lastResult = result;
        suspendFlags |= 0x80000000;
        return PActiveSessionFragment.checkDeviceAvailability(fragment, null, this);
    }
}
