/*
 * Adapts the savedstate library's Recreator as a lifecycle observer. It builds one Recreator for
 * the owner and passes every lifecycle event to it unchanged, so it does nothing until it is added
 * to that owner's lifecycle.
 */
package savedstate;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * Re-creates the objects an owner registered with runOnNextRecreation once the owner is created
 * again (DispatchFunction0 kind 18): the savedstate library's Recreator, observing the owner's
 * lifecycle.
 */
public final class StateRecreator implements LifecycleEventObserver {
    private final Recreator recreator;

    public StateRecreator(SavedStateRegistryOwner owner) {
        this.recreator = new Recreator(owner);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        recreator.onStateChanged(source, event);
    }
}
