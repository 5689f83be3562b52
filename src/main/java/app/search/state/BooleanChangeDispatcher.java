package app.search.state;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Forwards a switch change to the fragment's view model; kind 0 is the Steam switch, otherwise the save switch. */
public final class BooleanChangeDispatcher implements Function1 {
    public final int kind;
    public final SearchFragment fragment;

    public BooleanChangeDispatcher(SearchFragment searchFragment, int i) {
        this.kind = i;
        this.fragment = searchFragment;
    }

    /**
     * The value is unboxed directly, so a null value throws instead of being treated as false.
     */
    @Override
    public final Object invoke(Object obj) {
        boolean z = (Boolean) obj;
        switch (kind) {
            case 0:
                fragment.getViewModel().dispatch(new ChangeHaveSteam(z));
                return Unit.INSTANCE;
            default:
                fragment.getViewModel().dispatch(new ChangeHaveSave(z));
                return Unit.INSTANCE;
        }
    }
}
