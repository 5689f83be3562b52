/*
 * Implements o_2's four-argument e so it can forward text changes. Only the first argument is
 * used, cast to CharSequence. Kind 0 dispatches FirstTextChanged to the fragment's view model, and
 * any other kind dispatches SecondTextChanged. Both return Unit.
 */
package app.search.state;

import kotlin.Unit;

import contracts.o_2;

/** Forwards text input changes to the fragment's view model. */
public final class TextChangeDispatcher implements o_2 {
    public final int kind;
    public final SearchFragment fragment;

    public TextChangeDispatcher(SearchFragment searchFragment, int i) {
        this.kind = i;
        this.fragment = searchFragment;
    }

    @Override
    public final Object e(Object obj, Object obj2, Object obj3, Object obj4) {
        int kind = this.kind;
        // A first argument that is not a CharSequence throws ClassCastException. The other three
        // arguments are ignored.
        CharSequence charSequence = (CharSequence) obj;
        switch (kind) {
            case 0:
                fragment.getViewModel().dispatch(new FirstTextChanged(charSequence));
                return Unit.INSTANCE;
            default:
                fragment.getViewModel().dispatch(new SecondTextChanged(charSequence));
                return Unit.INSTANCE;
        }
    }
}
