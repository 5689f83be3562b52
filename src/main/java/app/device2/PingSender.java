/*
 * A coroutine body that asks a DeviceActionHandler's communicator, through sendIfPresent, to send
 * a status message with the factory's plain device payload to one device. Kind 0 sends Ping and
 * any other kind sends Unpaired. invoke creates a fresh instance that carries the same handler,
 * message id, device id and kind, then runs it at once.
 */
package app.device2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.devices.ViewFinder;

import ru.telvolin.mivivia_tv.common.communication.models.PayloadFactory;

public final class PingSender extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 sends Ping; every other value sends Unpaired.
     */
    public final int kind;
    public final DeviceActionHandler handler;
    public final String messageId;
    public final String deviceId;

    public PingSender(DeviceActionHandler handler, String messageId, String deviceId, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.handler = handler;
        this.messageId = messageId;
        this.deviceId = deviceId;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Continuation completion = (Continuation) object2;
        switch (this.kind) {
            case 0:
                return ((PingSender) this.create(object, completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PingSender) this.create(object, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object object, Continuation completion) {
        switch (this.kind) {
            case 0:
                return new PingSender(this.handler, this.messageId, this.deviceId, completion, 0);
            default:
                // Any non-zero kind is normalised to 1.
                return new PingSender(this.handler, this.messageId, this.deviceId, completion, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        String deviceId = this.deviceId;
        String messageId = this.messageId;
        DeviceActionHandler handler = this.handler;
        switch (this.kind) {
            case 0:
                {
                    // Checked before the send, so a failed resume value stops the message.
                    ViewFinder.checkFailure(object);
                    handler.getCommunicator().sendIfPresent(messageId, deviceId, PaymentStatus.Ping,
                            ((PayloadFactory) handler.payloadFactory).devicePayload());
                    return Unit.INSTANCE;
                }
            default:
                {
                    ViewFinder.checkFailure(object);
                    // Same payload as Ping, but tagged Unpaired.
                    handler.getCommunicator().sendIfPresent(messageId, deviceId, PaymentStatus.Unpaired,
                            ((PayloadFactory) handler.payloadFactory).devicePayload());
                    return Unit.INSTANCE;
                }
        }
    }
}
