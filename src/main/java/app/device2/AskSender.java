/*
 * A coroutine body that sends one SEND frame to a device topic through DeviceCommunicator. Kind 0
 * labels the frame "Ask", and any other kind labels it "AskError". invoke first calls create,
 * which copies the message id, status, communicator, device id and body into a new instance bound
 * to the given scope and continuation, and then runs that instance's invokeSuspend. An Exception
 * thrown while the frame is built or sent is not rethrown: it is reported to the communicator's
 * state holder as a MessageError and logged with its stack trace.
 */
package app.device2;

import java.time.Instant;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import android.util.Log;
import stomp.DeviceCommand;
import stomp.Header2;
import app.devices.ViewFinder;

public final class AskSender extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create from the first invoke argument; invokeSuspend never reads it.
     */
    public Object scope;
    /**
     * 0 selects the "Ask" frame and its error text; every other value selects "AskError".
     */
    public final int kind;
    public final String messageId;
    public final PaymentStatus status;
    public final DeviceCommunicator communicator;
    public final String deviceId;
    public final String body;

    /**
     * Arity 2 matches Function2, whose invoke takes the scope and the continuation.
     */
    public AskSender(String messageId, PaymentStatus status, DeviceCommunicator communicator, String deviceId, String body, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.messageId = messageId;
        this.status = status;
        this.communicator = communicator;
        this.deviceId = deviceId;
        this.body = body;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The second argument is the continuation; the first is the scope, which is passed on to
        // create.
        Continuation completion = (Continuation) object2;
        switch (this.kind) {
            case 0:
                // Work runs on the fresh instance from create, not on this one. Both branches are
                // alike because create carries the kind forward.
                return ((AskSender) this.create(object, completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((AskSender) this.create(object, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object object, Continuation completion) {
        switch (this.kind) {
            case 0:
                {
                    AskSender askSender = new AskSender(this.messageId, this.status, this.communicator, this.deviceId, this.body, completion, 0);
                    askSender.scope = object;
                    return askSender;
                }
            default:
                {
                    // Any non-zero kind is normalised to 1 here, so a kind of 5 also sends
                    // "AskError".
                    AskSender askSender = new AskSender(this.messageId, this.status, this.communicator, this.deviceId, this.body, completion, 1);
                    askSender.scope = object;
                    return askSender;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        String body = this.body;
        String deviceId = this.deviceId;
        PaymentStatus type = this.status;
        String id = this.messageId;
        DeviceCommunicator wsOut = this.communicator;
        switch (this.kind) {
            case 0:
                {
                    // Headers go in a fixed order: content-type, message-id, timestamp, type,
                    // content, destination.
                    Header2[] headers = new Header2[6];
                    // Runs on the resume value outside the try, so anything it throws is not
                    // turned into a MessageError.
                    ViewFinder.checkFailure(object);
                    try {
                        headers[0] = new Header2("content-type", "application/json");
                        headers[1] = new Header2("message-id", id);
                        // Instant.toString gives ISO-8601 text in UTC.
                        headers[2] = new Header2("timestamp", Instant.now().toString());
                        headers[3] = new Header2("type", "Ask");
                        // The status enum's constant name is sent, so PaymentStatus.Ping becomes
                        // "Ping".
                        headers[4] = new Header2("content", type.name());
                        headers[5] = new Header2("destination", DeviceCommunicator.deviceTopic(deviceId));
                        // Arrays.asList gives a fixed-size list view of the header array.
                        List list = Arrays.asList(headers);
                        DeviceCommunicator.sendPayload(wsOut, new DeviceCommand("SEND", list, body));
                    } catch (Exception exception) {
                        // getMessage can be null; the fixed fallback text is used in that case.
                        String message = exception.getMessage();
                        ((ConnectionStateHolder) wsOut.stateHolder).reportError(new MessageError(message == null ? "Failed to send ask message" : message));
                        Log.e("APP#MTS#MIVIVIA#LOGS", DeviceCommunicator.class.getSimpleName() + "# -> " + "Failed to send ask message: " + Log.getStackTraceString(exception));
                    }
                    // Unit is returned whether the frame was sent or the failure was reported.
                    return Unit.INSTANCE;
                }
            default:
                {
                    Header2[] headers = new Header2[6];
                    ViewFinder.checkFailure(object);
                    try {
                        headers[0] = new Header2("content-type", "application/json");
                        headers[1] = new Header2("message-id", id);
                        headers[2] = new Header2("timestamp", Instant.now().toString());
                        // This branch is the same as kind 0 except for this type value and the
                        // error texts.
                        headers[3] = new Header2("type", "AskError");
                        headers[4] = new Header2("content", type.name());
                        headers[5] = new Header2("destination", DeviceCommunicator.deviceTopic(deviceId));
                        List list = Arrays.asList(headers);
                        DeviceCommunicator.sendPayload(wsOut, new DeviceCommand("SEND", list, body));
                    } catch (Exception exception) {
                        String message = exception.getMessage();
                        ((ConnectionStateHolder) wsOut.stateHolder).reportError(new MessageError(message == null ? "Failed to send ask error message" : message));
                        Log.e("APP#MTS#MIVIVIA#LOGS", DeviceCommunicator.class.getSimpleName() + "# -> " + "Failed to send ask error message: " + Log.getStackTraceString(exception));
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
