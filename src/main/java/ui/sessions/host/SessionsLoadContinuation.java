/*
 * A continuation for SessionsFragment.loadActiveSession that keeps its suspended locals, among
 * them the start and stop buttons, a DeviceRepository and a count. invokeSuspend saves the resumed
 * value in result, sets the top bit of suspendFlags and re-enters loadActiveSession with this
 * object, returning whatever that call returns.
 */
package ui.sessions.host;

import android.widget.Button;

import coroutines.internal.ContinuationImpl;

import ru.telvolin.mivivia_tv.phone.ui.sessions.SessionsFragment;

import devices.DeviceRepository;

public final class SessionsLoadContinuation extends ContinuationImpl {
    public final SessionsFragment fragment;
    public int index;
    public int suspendFlags;
    public Object result;

    public Button stopButton;
    public Button startButton;
    public Object first;
    public Object second;
    public DeviceRepository sessions;
    public int count;

    public SessionsLoadContinuation(final SessionsFragment fragment,
                                    final ContinuationImpl tContinuation) {
        super(tContinuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        result = obj;
        suspendFlags |= 0x80000000;
        return fragment.loadActiveSession(this);
    }
}
