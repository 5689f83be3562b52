/*
 * Supplies a fragment's argument Bundle on demand through Function0.invoke. kind chooses which
 * fragment class the held fragment is cast to before its arguments are read. Each branch returns
 * the Bundle when it is present and throws IllegalStateException when it is null, so a caller gets
 * either a non-null Bundle or an exception. kind and fragment are fixed by the constructor but
 * read again on every invoke, so the result reflects the fragment's arguments at call time, not at
 * construction.
 */
package app.mivivia.coroutines;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import ru.telvolin.mivivia_tv.SessionHistoryFragment;
import ru.telvolin.mivivia_tv.common.ui.DisconnectionErrorFragment;
import ru.telvolin.mivivia_tv.common.ui.PaymentErrorFragment;
import ru.telvolin.mivivia_tv.common.ui.PreloaderFragment;
import ru.telvolin.mivivia_tv.common.ui.StreamPreloadFragment;
import ru.telvolin.mivivia_tv.common.ui.UnsupportedGameVersionFragment;
import ru.telvolin.mivivia_tv.common.ui.order.OrderPayFragment;
import ru.telvolin.mivivia_tv.phone.ui.computers.PhoneComputersFragment;
import ru.telvolin.mivivia_tv.phone.ui.review.ReviewQrLinkFragment;
import ru.telvolin.mivivia_tv.phone.ui.sessions.PActiveSessionFragment;
import ru.telvolin.mivivia_tv.phone.ui.sessions.PairingStateFragment;
import ru.telvolin.mivivia_tv.phone.ui.stream.VirtualGamepadCustomModeFragment;
import ru.telvolin.mivivia_tv.television.ActiveSessionFragment;
import ru.telvolin.mivivia_tv.television.ConnectionGamepadFragment;

public final class ViewModelOwnerProducer implements Function0 {

    /**
     * Selects the branch in invoke. Values 0 to 12 each name one fragment class, and every other
     * value, negative ones included, falls to the default branch.
     */
    public final int kind;
    /**
     * Stored as a plain Fragment; its actual class has to match the class that the chosen kind
     * casts to.
     */
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The cast runs before the arguments check, so pairing kind 0 with a fragment that
                // is not a DisconnectionErrorFragment throws ClassCastException even when
                // arguments are set.
                Fragment target = (DisconnectionErrorFragment) this.fragment;
                Bundle arguments = target.getArguments();
                // Only null is rejected; an empty Bundle is returned as it is.
                if (arguments != null) {
                    return arguments;
                } else {
                    // The message includes the fragment's toString so the failing fragment can be
                    // identified. No fallback Bundle is made; the caller must handle the exception
                    // or make sure arguments were set.
                    throw new IllegalStateException("Fragment " + target + " has null arguments");
                }
            }
            // Kinds 1 to 12 repeat case 0 step for step and differ only in the cast type. Any
            // change to the null-arguments handling has to be made in every branch, the default
            // one included.
            case 1: {
                Fragment target = (PaymentErrorFragment) this.fragment;
                Bundle arguments = target.getArguments();
                if (arguments != null) {
                    return arguments;
                } else {
                    throw new IllegalStateException("Fragment " + target + " has null arguments");
                }
            }
            case 2: {
                Fragment target = (PreloaderFragment) this.fragment;
                Bundle arguments = target.getArguments();
                if (arguments != null) {
                    return arguments;
                } else {
                    throw new IllegalStateException("Fragment " + target + " has null arguments");
                }
            }
            case 3: {
                Fragment target = (StreamPreloadFragment) this.fragment;
                Bundle arguments = target.getArguments();
                if (arguments != null) {
                    return arguments;
                } else {
                    // For example, kind 3 with a StreamPreloadFragment that has no arguments
                    // passes the cast, fails this check and throws with the message Fragment, then
                    // that fragment's toString, then has null arguments.
                    throw new IllegalStateException("Fragment " + target + " has null arguments");
                }
            }
            case 4: {
                Fragment target = (UnsupportedGameVersionFragment) this.fragment;
                Bundle arguments = target.getArguments();
                if (arguments != null) {
                    return arguments;
                } else {
                    throw new IllegalStateException("Fragment " + target + " has null arguments");
                }
            }
            case 5: {
                Fragment target = (VirtualGamepadCustomModeFragment) this.fragment;
                Bundle arguments = target.getArguments();
                if (arguments != null) {
                    return arguments;
                } else {
                    throw new IllegalStateException("Fragment " + target + " has null arguments");
                }
            }
            case 6: {
                Fragment target = (OrderPayFragment) this.fragment;
                Bundle arguments = target.getArguments();
                if (arguments != null) {
                    return arguments;
                } else {
                    throw new IllegalStateException("Fragment " + target + " has null arguments");
                }
            }
            case 7: {
                Fragment target = (ActiveSessionFragment) this.fragment;
                Bundle arguments = target.getArguments();
                if (arguments != null) {
                    return arguments;
                } else {
                    throw new IllegalStateException("Fragment " + target + " has null arguments");
                }
            }
            case 8: {
                Fragment target = (ConnectionGamepadFragment) this.fragment;
                Bundle arguments = target.getArguments();
                if (arguments != null) {
                    return arguments;
                } else {
                    throw new IllegalStateException("Fragment " + target + " has null arguments");
                }
            }
            case 9: {
                Fragment target = (PhoneComputersFragment) this.fragment;
                Bundle arguments = target.getArguments();
                if (arguments != null) {
                    return arguments;
                } else {
                    throw new IllegalStateException("Fragment " + target + " has null arguments");
                }
            }
            case 10: {
                Fragment target = (SessionHistoryFragment) this.fragment;
                Bundle arguments = target.getArguments();
                if (arguments != null) {
                    return arguments;
                } else {
                    throw new IllegalStateException("Fragment " + target + " has null arguments");
                }
            }
            case 11: {
                Fragment target = (ReviewQrLinkFragment) this.fragment;
                Bundle arguments = target.getArguments();
                if (arguments != null) {
                    return arguments;
                } else {
                    throw new IllegalStateException("Fragment " + target + " has null arguments");
                }
            }
            case 12: {
                Fragment target = (PActiveSessionFragment) this.fragment;
                Bundle arguments = target.getArguments();
                if (arguments != null) {
                    return arguments;
                } else {
                    throw new IllegalStateException("Fragment " + target + " has null arguments");
                }
            }
            // Any kind outside 0 to 12 lands here. For example, 13 and -1 both cast to
            // PairingStateFragment, so passing another fragment class with such a kind fails with
            // ClassCastException.
            default: {
                Fragment target = (PairingStateFragment) this.fragment;
                Bundle arguments = target.getArguments();
                if (arguments != null) {
                    return arguments;
                } else {
                    throw new IllegalStateException("Fragment " + target + " has null arguments");
                }
            }
        }
    }

    /**
     * The arguments come in the order fragment, then kind. Neither is checked here, so a mismatch
     * only shows up when invoke runs.
     */
    public ViewModelOwnerProducer(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
