/*
 * A coroutine body that sends one "Request" SEND frame to a device topic through
 * DeviceCommunicator. Unlike AskSender, it has a single behaviour and sends five headers with no
 * content-type. An Exception thrown while sending is reported to the state holder as a
 * MessageError and is not logged.
 */
package app.device2;

import java.time.Instant;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import stomp.DeviceCommand;
import stomp.Header2;
import app.devices.ViewFinder;

public final class MessageSender extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String messageId;
    public final PaymentStatus status;
    public final DeviceCommunicator communicator;
    public final String deviceId;
    public final String body;

    public MessageSender(String messageId, PaymentStatus status, DeviceCommunicator communicator, String deviceId, String body, Continuation completion) {
        super(2, completion);
        this.messageId = messageId;
        this.status = status;
        this.communicator = communicator;
        this.deviceId = deviceId;
        this.body = body;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // A new instance is built from the captured values with this continuation and run at once;
        // the scope is not kept.
        return ((MessageSender) this.create(object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation completion) {
        return new MessageSender(this.messageId, this.status, this.communicator, this.deviceId, this.body, completion);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        DeviceCommunicator wsOut = this.communicator;
        // Outside the try, so anything thrown here is not reported as a MessageError.
        ViewFinder.checkFailure(object);

        try {
            // Order: message-id, timestamp, type, content, destination.
            Header2[] a0 = new Header2[5];
            a0[0] = new Header2("message-id", this.messageId);
            a0[1] = new Header2("timestamp", Instant.now().toString());
            a0[2] = new Header2("type", "Request");
            // The enum constant name is sent, so PaymentStatus.State becomes "State".
            a0[3] = new Header2("content", this.status.name());
            a0[4] = new Header2("destination", DeviceCommunicator.deviceTopic(this.deviceId));
            List list = Arrays.asList(a0);
            DeviceCommunicator.sendPayload(wsOut, new DeviceCommand("SEND", list, this.body));
        } catch (Exception exception) {
            // When the exception has no message, "Failed to send message" is reported instead.
            String message = exception.getMessage();
            ((ConnectionStateHolder) wsOut.stateHolder).reportError(new MessageError(message == null ? "Failed to send message" : message));
        }

        // Unit is returned on success and after a reported failure alike.
        return Unit.INSTANCE;
    }
}
