/*
 * Read-only accessors shared by MetaSession and its Builder.
 */
package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface MetaSessionOrBuilder extends MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    int getMaDevSc();

    long getMaMc();

    long getMaSc();

    String getMaSid();

    /**
     * UTF-8 bytes of getMaSid, built anew on each call.
     */
    ByteString getMaSidBytes();

    /**
     * Only MaDevSc has a presence check here; when it is unset, getMaDevSc returns 0.
     */
    boolean hasMaDevSc();

    boolean isInitialized();
}
