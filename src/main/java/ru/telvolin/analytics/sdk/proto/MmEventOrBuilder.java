/*
 * Read-only accessors shared by MmEvent and its Builder, whose implementations forward to the
 * wrapped message. Each string field is exposed both as a String and as UTF-8 bytes.
 */
package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface MmEventOrBuilder extends MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * Returns MapField's default instance rather than null when unset; use hasContentObject to
     * tell the two apart.
     */
    MapField getContentObject();

    MapField getEcommerce();

    String getMaCrossLink();

    ByteString getMaCrossLinkBytes();

    String getMaEvent();

    ByteString getMaEventBytes();

    String getMaEventType();

    ByteString getMaEventTypeBytes();

    String getMaTimestamp();

    ByteString getMaTimestampBytes();

    String getMaTitle();

    ByteString getMaTitleBytes();

    String getStackTrace();

    ByteString getStackTraceBytes();

    @Override
    boolean isInitialized();

    boolean hasContentObject();

    boolean hasEcommerce();

    boolean hasMaCrossLink();

    boolean hasMaTitle();

    boolean hasStackTrace();
}
