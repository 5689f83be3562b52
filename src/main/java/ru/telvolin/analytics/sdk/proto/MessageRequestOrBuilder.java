/*
 * Read-only accessors shared by MessageRequest and its Builder.
 */
package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface MessageRequestOrBuilder extends MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * Implementations return the default MmEvent, not null, when unset.
     */
    MmEvent getMmEvent();

    MmMeta getMmMeta();

    boolean hasMmEvent();

    boolean hasMmMeta();

    boolean isInitialized();
}
