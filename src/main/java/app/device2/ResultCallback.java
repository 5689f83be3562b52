/*
 * A one-argument callback that turns a success or failure into exactly one value passed to
 * continuation.M. Kinds 0, 3 and 5 read a parcelable from the Bundle argument: a
 * DeviceStatePayload under "device_state" for kind 0, and a DevicePayload under "device_payload"
 * for kinds 3 and 5. Kinds 1, 4 and 6 pass null, kind 7 passes Unit, and kinds 9 and 11 pass TRUE.
 * Kinds 2, 8 and 10 treat the argument as a Throwable, pass null, null and FALSE respectively, and
 * then log it. Any other kind passes FALSE. Every branch returns Unit.
 */
package app.device2;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import utils.ContextUtils;
import logging.LoggingKt;
import app.devices.ViewFinder;

import ru.telvolin.mivivia_tv.common.communication.models.DevicePayload;
import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload;

public final class ResultCallback implements Function1 {
    // Selects which success or failure callback this instance represents
    public final int kind;
    /**
     * Each branch calls M on this exactly once.
     */
    public final fa.s_2 continuation;

    public ResultCallback(fa.s_2 continuation, int kind) {
        this.kind = kind;
        this.continuation = continuation;
    }

    /**
     * The middle argument is ignored; this behaves like the two-argument constructor.
     */
    public ResultCallback(fa.s_2 continuation, Object ignored, int kind) {
        this.kind = kind;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            case 0:
                {
                    // Kind 0 expects a Bundle; any other argument type fails the cast with
                    // ClassCastException.
                    DeviceStatePayload state = (DeviceStatePayload) ViewFinder.getParcelable((Bundle) object, "device_state",
                            DeviceStatePayload.class);
                    this.continuation.M(state);
                    return Unit.a;
                }
            case 1:
                {
                    this.continuation.M(null);
                    return Unit.a;
                }
            case 2:
                {
                    // The argument must be a Throwable here, or the cast throws ClassCastException
                    // before M is reached.
                    Throwable throwable = (Throwable) object;
                    // M is called before the description and the log, so the continuation gets its
                    // null even if logging throws.
                    this.continuation.M(null);
                    String description = ContextUtils.describeThrowable(throwable);
                    // The log line is attributed to fa.c0_2's class, while kind 8 uses
                    // DeviceActionHandler.
                    LoggingKt.log(fa.c0_2.class, new StringBuilder(), "# -> ", description, "APP#MTS#MIVIVIA#LOGS");
                    return Unit.a;
                }
            case 3:
                {
                    DevicePayload payload = (DevicePayload) ViewFinder.getParcelable((Bundle) object, "device_payload", DevicePayload.class);
                    this.continuation.M(payload);
                    return Unit.a;
                }
            case 4:
                {
                    this.continuation.M(null);
                    return Unit.a;
                }
            case 5:
                {
                    DevicePayload payload = (DevicePayload) ViewFinder.getParcelable((Bundle) object, "device_payload", DevicePayload.class);
                    this.continuation.M(payload);
                    return Unit.a;
                }
            case 6:
                {
                    this.continuation.M(null);
                    return Unit.a;
                }
            case 7:
                {
                    // The same Unit value is passed to M and also returned.
                    Unit u = Unit.a;
                    this.continuation.M(u);
                    return u;
                }
            case 8:
                {
                    Throwable throwable = (Throwable) object;
                    this.continuation.M(null);
                    String description = ContextUtils.describeThrowable(throwable);
                    LoggingKt.log(DeviceActionHandler.class, new StringBuilder(), "# -> ", description, "APP#MTS#MIVIVIA#LOGS");
                    return Unit.a;
                }
            case 9:
                {
                    this.continuation.M(Boolean.TRUE);
                    return Unit.a;
                }
            case 10:
                {
                    Throwable throwable = (Throwable) object;
                    // This failure resolves to FALSE rather than null, so the waiting side gets a
                    // Boolean either way.
                    this.continuation.M(Boolean.FALSE);
                    String description = ContextUtils.describeThrowable(throwable);
                    LoggingKt.log(fa.c0_2.class, new StringBuilder(), "# -> ", description, "APP#MTS#MIVIVIA#LOGS");
                    return Unit.a;
                }
            case 11:
                {
                    this.continuation.M(Boolean.TRUE);
                    return Unit.a;
                }
            default:
                {
                    // Any kind outside 0 to 11, such as 12 or -1, lands here and resolves to
                    // FALSE.
                    this.continuation.M(Boolean.FALSE);
                    return Unit.a;
                }
        }
    }
}
