/*
 * Function0 whose kind, fixed at construction, picks what each invoke returns. Kinds 0 and 1 read
 * from the host activity at call time, so they must be invoked while the fragment is attached.
 */
package app.search.state;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Supplies the activity's view model store, its default creation extras, or the fragment itself. */
public final class ActivityStoreProvider extends Lambda implements Function0 {
    public final int kind;
    public final SearchFragment fragment;

    public ActivityStoreProvider(SearchFragment searchFragment, int i) {
        super(0);
        this.kind = i;
        this.fragment = searchFragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity.
                return fragment.requireActivity().getViewModelStore();
            case 1:
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
            default:
                // Any kind other than 0 or 1 returns the fragment.
                return fragment;
        }
    }
}
