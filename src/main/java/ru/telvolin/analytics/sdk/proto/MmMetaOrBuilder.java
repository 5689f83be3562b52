/*
 * Read accessors shared by MmMeta and its Builder; the Builder answers each call by reading the
 * message it wraps.
 */
package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface MmMetaOrBuilder extends MessageLiteOrBuilder {
    AppMeta getAppMeta();

    AppStatic getAppStatic();

    @Override
    MessageLite getDefaultInstanceForType();

    String getMaClientId();

    ByteString getMaClientIdBytes();

    String getMaLanguage();

    ByteString getMaLanguageBytes();

    long getMaR();

    String getMaSr();

    ByteString getMaSrBytes();

    MetaSession getMetaSession();

    /**
     * Only the message fields have presence checks, and their getters return the default instance
     * rather than null when unset.
     */
    boolean hasAppMeta();

    boolean hasAppStatic();

    boolean hasMetaSession();

    boolean isInitialized();
}
