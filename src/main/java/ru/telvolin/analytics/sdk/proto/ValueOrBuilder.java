/*
 * Read-only view shared by Value and its Builder, so code can read the one-of kind from either;
 * the Builder forwards each call to its wrapped Value.
 */
package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.NullValue;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ValueOrBuilder extends MessageLiteOrBuilder {
    boolean getBoolValue();

    @Override
    MessageLite getDefaultInstanceForType();

    double getDoubleValue();

    /**
     * Names the one kind that is set, or KIND_NOT_SET; getters for other kinds return defaults
     * such as 0, false or "".
     */
    Value.KindCase getKindCase();

    long getLongValue();

    MapField getMapOfValues();

    ListMapsField getMapOfValuesList();

    NullValue getNullValue();

    /**
     * Raw stored number; getNullValue turns unknown numbers into UNRECOGNIZED.
     */
    int getNullValueValue();

    String getStringValue();

    ByteString getStringValueBytes();

    boolean hasBoolValue();

    boolean hasDoubleValue();

    boolean hasLongValue();

    boolean hasMapOfValues();

    boolean hasMapOfValuesList();

    boolean hasNullValue();

    boolean hasStringValue();

    boolean isInitialized();
}
