/*
 * Holds no state and has no instances; each static method forwards to the lifecycle library's
 * helper for the given owner.
 */
package androidx.lifecycle;

/**
 * Lifecycle's saved-state support under its short name (DispatchFunction0 kind 2, the lazy of a
 * SavedStateHandlesProvider): the view model that keeps an owner's SavedStateHandles.
 */
public final class u0_2 {
    private u0_2() {
    }

    /**
     * Typed as Object, so callers cast the result to the view model they expect.
     */
    public static Object f(ViewModelStoreOwner owner) {
        return SavedStateHandleSupport.getSavedStateHandlesVM(owner);
    }

    /** The owner's lifecycleScope: coroutines cancelled when its lifecycle is destroyed. */
    public static LifecycleCoroutineScope e(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
