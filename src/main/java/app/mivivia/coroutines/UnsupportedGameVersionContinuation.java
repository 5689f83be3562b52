/*
 * Resumption record for UnsupportedGameVersionFragment.routeByDeviceState. invokeSuspend puts the
 * incoming value in result, not in value, and sets the top bit of state. It then calls the static
 * method again with the held fragment and itself.
 */
package app.mivivia.coroutines;

import ru.telvolin.mivivia_tv.common.ui.UnsupportedGameVersionFragment;

public final class UnsupportedGameVersionContinuation extends m9.c_2 {
    public Object result;
    public int state;
    public Object value;
    public final UnsupportedGameVersionFragment fragment;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return UnsupportedGameVersionFragment.routeByDeviceState(this.fragment, this);
    }

    public UnsupportedGameVersionContinuation(UnsupportedGameVersionFragment fragment, m9.c_2 completion) {
        super(completion);
        this.fragment = fragment;
    }
}
