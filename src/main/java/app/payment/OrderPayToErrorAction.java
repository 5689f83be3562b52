/*
 * Navigation directions from the order-payment screen to the payment-error screen, carrying a
 * single timeOut flag as the action's argument bundle. Two instances are equal, and hash alike,
 * exactly when their flags match.
 */
package app.payment;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import ru.telvolin.mivivia.R;

public final class OrderPayToErrorAction implements NavDirections {
    public final boolean timeOut;

    public OrderPayToErrorAction(boolean timeOut) {
        this.timeOut = timeOut;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // A new bundle is built on each call, with the flag under the key "timeOut"; whatever
        // reads these arguments must use the same key.
        bundle.putBoolean("timeOut", this.timeOut);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_orderPayFragment_to_paymentErrorFragment;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof OrderPayToErrorAction) {
                OrderPayToErrorAction action = (OrderPayToErrorAction) other;
                if (this.timeOut == action.timeOut) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes only the flag, which keeps it consistent with equals.
        return Boolean.hashCode(this.timeOut);
    }

    @Override
    public final String toString() {
        return "ActionOrderPayFragmentToPaymentErrorFragment(timeOut=" + this.timeOut + ')';
    }
}
