/*
 * Adapts a Kotlin one-argument function to one of three static handlers on
 * SessionDevicesCommunicationManager, chosen by a kind fixed at construction: 0 for STOMP frames,
 * 1 for errors, and anything else for connection lifecycle events. The handler's result is
 * returned unchanged.
 */
package ru.telvolin.communication.service;

import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompMessage;

import kotlin.jvm.functions.Function1;

public final class ManagerCallback implements Function1 {
    /**
     * Fixed when the instance is built, so every call on one instance goes to the same handler,
     * and the unchecked casts below throw ClassCastException if it receives the wrong argument
     * type.
     */
    public final int kind;
    public final SessionDevicesCommunicationManager manager;

    public ManagerCallback(SessionDevicesCommunicationManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        // Kind 0 expects a StompMessage, kind 1 a Throwable, and every other value falls through
        // to the LifecycleEvent handler.
        switch(this.kind) {
            case 0: {
                return SessionDevicesCommunicationManager.onStompFrame(this.manager, ((StompMessage)argument));
            }
            case 1: {
                return SessionDevicesCommunicationManager.onStompError(this.manager, ((Throwable)argument));
            }
            default: {
                return SessionDevicesCommunicationManager.onConnectionState(this.manager, ((LifecycleEvent)argument));
            }
        }
    }
}
