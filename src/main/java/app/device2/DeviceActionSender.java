/*
 * A coroutine body that asks a DeviceActionHandler's communicator to send one message about a
 * device through sendIfPresent. Kind 0 sends State with a StateAction payload. Kind 1 sends
 * Disconnect with a DisconnectAction built from the device's id and name. Any other kind sends
 * Pairing with the factory's plain device payload. invoke builds a fresh copy through create and
 * runs it at once; the scope argument is dropped.
 */
package app.device2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.devices.ViewFinder;

import ru.telvolin.mivivia_tv.common.communication.models.DevicePayload;
import ru.telvolin.mivivia_tv.common.communication.models.PayloadFactory;

public final class DeviceActionSender extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 means State, 1 means Disconnect, and any other value means Pairing.
     */
    public final int kind;
    public final DeviceActionHandler handler;
    public final String messageId;
    public final DevicePayload device;

    public DeviceActionSender(DeviceActionHandler handler, String messageId, DevicePayload device, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.handler = handler;
        this.messageId = messageId;
        this.device = device;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Continuation completion = (Continuation) object2;
        switch (this.kind) {
            case 0:
                return ((DeviceActionSender) this.create(object, completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((DeviceActionSender) this.create(object, completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((DeviceActionSender) this.create(object, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object object, Continuation completion) {
        switch (this.kind) {
            case 0:
                return new DeviceActionSender(this.handler, this.messageId, this.device, completion, 0);
            case 1:
                return new DeviceActionSender(this.handler, this.messageId, this.device, completion, 1);
            default:
                // Any value other than 0 or 1, including a negative one, is normalised to 2.
                return new DeviceActionSender(this.handler, this.messageId, this.device, completion, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        DevicePayload device = this.device;
        String messageId = this.messageId;
        DeviceActionHandler handler = this.handler;
        switch (this.kind) {
            case 0:
                {
                    // Checked before the device is read, so a failed resume value stops the send.
                    ViewFinder.checkFailure(object);
                    String deviceId = device.getDeviceId();
                    handler.getCommunicator().sendIfPresent(messageId, deviceId, PaymentStatus.State,
                            ((PayloadFactory) handler.payloadFactory).deviceActionPayload(remotedevice.StateAction.INSTANCE));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ViewFinder.checkFailure(object);
                    String id = device.getDeviceId();
                    String name = device.getDeviceName();
                    handler.getCommunicator().sendIfPresent(messageId, id, PaymentStatus.Disconnect,
                            ((PayloadFactory) handler.payloadFactory).deviceActionPayload(new DisconnectAction(id, name)));
                    return Unit.INSTANCE;
                }
            default:
                {
                    ViewFinder.checkFailure(object);
                    String id = device.getDeviceId();
                    handler.getCommunicator().sendIfPresent(messageId, id, PaymentStatus.Pairing,
                            ((PayloadFactory) handler.payloadFactory).devicePayload());
                    return Unit.INSTANCE;
                }
        }
    }
}
