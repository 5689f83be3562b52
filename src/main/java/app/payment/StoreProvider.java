/*
 * On each invoke, supplies one of two values taken from a lazily resolved ViewModelStoreOwner,
 * chosen by kind. Every even kind from 0 to 20 returns the owner's ViewModelStore. Every odd kind
 * from 1 to 19, and any kind the switch does not list, returns the owner's default creation
 * extras. The extras branches fall back to ViewModelExtras.EMPTY when the owner does not implement
 * HasDefaultViewModelProviderFactory. The kinds come in store/extras pairs, such as 0 with 1 and 2
 * with 3.
 */
package app.payment;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import lazy.LazyValue;

import runtime.Lambda;

import viewmodel.ViewModelExtras;

public final class StoreProvider extends Lambda implements Function0 {
    public final int kind;
    /**
     * Declared as Object, but always set from a LazyValue by the constructor; each branch casts it
     * back and calls getValue on every invoke.
     */
    public final Object lazyOwner;

    public StoreProvider(LazyValue lazyOwner, int kind) {
        super(0);
        this.kind = kind;
        this.lazyOwner = lazyOwner;
    }

    /**
     * Returns Object so that one class can serve both result types; callers must know from kind
     * whether they receive a store or extras.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kind 0 returns the owner's store; getValue is called here on invoke, not in the
                // constructor.
                return ((ViewModelStoreOwner) ((LazyValue) lazyOwner).getValue()).getViewModelStore();

            case 1: {
                HasDefaultViewModelProviderFactory mTipsFragment = null;
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((LazyValue) lazyOwner).getValue();

                // An owner that is a ViewModelStoreOwner but not a
                // HasDefaultViewModelProviderFactory leaves mTipsFragment null.
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    mTipsFragment = (HasDefaultViewModelProviderFactory) owner;
                }

                // A null mTipsFragment selects ViewModelExtras.EMPTY, so kind 1 still returns
                // extras for such an owner.
                Object result = mTipsFragment != null ? mTipsFragment.getDefaultViewModelCreationExtras() : ViewModelExtras.EMPTY;
                return result;
            }

            case 2:
                // Kind 2 repeats the kind 0 branch and returns the store.
                return ((ViewModelStoreOwner) ((LazyValue) lazyOwner).getValue()).getViewModelStore();

            case 3: {
                HasDefaultViewModelProviderFactory mTipsFragment = null;
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((LazyValue) lazyOwner).getValue();

                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    mTipsFragment = (HasDefaultViewModelProviderFactory) owner;
                }

                // Kind 3 gives the same extras lookup as kind 1, including the EMPTY fallback.
                Object result = mTipsFragment != null ? mTipsFragment.getDefaultViewModelCreationExtras() : ViewModelExtras.EMPTY;
                return result;
            }

            case 4:
                // Kind 4 returns the owner's store.
                return ((ViewModelStoreOwner) ((LazyValue) lazyOwner).getValue()).getViewModelStore();

            case 5: {
                HasDefaultViewModelProviderFactory mTipsFragment = null;
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((LazyValue) lazyOwner).getValue();

                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    mTipsFragment = (HasDefaultViewModelProviderFactory) owner;
                }

                // Kind 5 returns creation extras, or EMPTY when the owner lacks the factory
                // interface.
                Object result = mTipsFragment != null ? mTipsFragment.getDefaultViewModelCreationExtras() : ViewModelExtras.EMPTY;
                return result;
            }

            case 6:
                return ((ViewModelStoreOwner) ((LazyValue) lazyOwner).getValue()).getViewModelStore();

            case 7: {
                HasDefaultViewModelProviderFactory mTipsFragment = null;
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((LazyValue) lazyOwner).getValue();

                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    mTipsFragment = (HasDefaultViewModelProviderFactory) owner;
                }

                Object result = mTipsFragment != null ? mTipsFragment.getDefaultViewModelCreationExtras() : ViewModelExtras.EMPTY;
                return result;
            }

            case 8:
                // Kind 8, like every even kind, returns the store.
                return ((ViewModelStoreOwner) ((LazyValue) lazyOwner).getValue()).getViewModelStore();

            case 9: {
                HasDefaultViewModelProviderFactory mTipsFragment = null;
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((LazyValue) lazyOwner).getValue();

                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    mTipsFragment = (HasDefaultViewModelProviderFactory) owner;
                }

                // Kind 9 returns the owner's extras when the owner provides them.
                Object result = mTipsFragment != null ? mTipsFragment.getDefaultViewModelCreationExtras() : ViewModelExtras.EMPTY;
                return result;
            }

            case 10:
                return ((ViewModelStoreOwner) ((LazyValue) lazyOwner).getValue()).getViewModelStore();

            case 11: {
                HasDefaultViewModelProviderFactory mTipsFragment = null;
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((LazyValue) lazyOwner).getValue();

                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    mTipsFragment = (HasDefaultViewModelProviderFactory) owner;
                }

                Object result = mTipsFragment != null ? mTipsFragment.getDefaultViewModelCreationExtras() : ViewModelExtras.EMPTY;
                return result;
            }

            case 12:
                // Kind 12 returns the store, the same as kinds 0 and 2.
                return ((ViewModelStoreOwner) ((LazyValue) lazyOwner).getValue()).getViewModelStore();

            case 13: {
                HasDefaultViewModelProviderFactory mTipsFragment = null;
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((LazyValue) lazyOwner).getValue();

                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    mTipsFragment = (HasDefaultViewModelProviderFactory) owner;
                }

                // Kind 13 follows the odd-kind extras path.
                Object result = mTipsFragment != null ? mTipsFragment.getDefaultViewModelCreationExtras() : ViewModelExtras.EMPTY;
                return result;
            }

            case 14:
                return ((ViewModelStoreOwner) ((LazyValue) lazyOwner).getValue()).getViewModelStore();

            case 15: {
                HasDefaultViewModelProviderFactory mTipsFragment = null;
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((LazyValue) lazyOwner).getValue();

                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    mTipsFragment = (HasDefaultViewModelProviderFactory) owner;
                }

                Object result = mTipsFragment != null ? mTipsFragment.getDefaultViewModelCreationExtras() : ViewModelExtras.EMPTY;
                return result;
            }

            case 16:
                // Kind 16 returns the store.
                return ((ViewModelStoreOwner) ((LazyValue) lazyOwner).getValue()).getViewModelStore();

            case 17: {
                HasDefaultViewModelProviderFactory mTipsFragment = null;
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((LazyValue) lazyOwner).getValue();

                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    mTipsFragment = (HasDefaultViewModelProviderFactory) owner;
                }

                // Kind 17 returns the extras, or EMPTY.
                Object result = mTipsFragment != null ? mTipsFragment.getDefaultViewModelCreationExtras() : ViewModelExtras.EMPTY;
                return result;
            }

            case 18:
                return ((ViewModelStoreOwner) ((LazyValue) lazyOwner).getValue()).getViewModelStore();

            case 19: {
                HasDefaultViewModelProviderFactory mTipsFragment = null;
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((LazyValue) lazyOwner).getValue();

                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    mTipsFragment = (HasDefaultViewModelProviderFactory) owner;
                }

                Object result = mTipsFragment != null ? mTipsFragment.getDefaultViewModelCreationExtras() : ViewModelExtras.EMPTY;
                return result;
            }

            // Kind 20 is the last listed kind and returns the store; kind 21 and above fall
            // through to default.
            case 20:
                return ((ViewModelStoreOwner) ((LazyValue) lazyOwner).getValue()).getViewModelStore();

            // Default covers kind 21 and any larger or negative value, for example 25 or -1, and
            // returns extras just as the odd kinds do.
            default: {
                HasDefaultViewModelProviderFactory mTipsFragment = null;
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((LazyValue) lazyOwner).getValue();

                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    mTipsFragment = (HasDefaultViewModelProviderFactory) owner;
                }

                // For an owner without the factory interface, for example with kind 21, the result
                // here is ViewModelExtras.EMPTY rather than null.
                Object result = mTipsFragment != null ? mTipsFragment.getDefaultViewModelCreationExtras() : ViewModelExtras.EMPTY;
                return result;
            }
        }
    }
}
