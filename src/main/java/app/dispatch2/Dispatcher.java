/*
 * Declares sending input with an invalidation callback, receiving a result for an error code, and
 * exposing a payment-dialog target.
 */
package app.dispatch2;

import app.payment.PaymentDialogConfirmListener;

import app.invalidation.InvalidationCallback;

import app.errors.ErrorCode;

public interface Dispatcher {
    void send(InvalidationCallback inv, Object input);

    Object receive(ErrorCode err);

    PaymentDialogConfirmListener getTarget();
}
