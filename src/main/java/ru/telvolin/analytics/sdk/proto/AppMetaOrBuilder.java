/*
 * Read-only accessors for a protobuf-lite message, giving each string field both as text and as
 * its UTF-8 ByteString. Only eight fields carry a has method, so only for those can an unset field
 * be told apart from an empty or zero value.
 */
package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

public interface AppMetaOrBuilder extends MessageLiteOrBuilder {
    @Override // com.google.protobuf.l1_2
    MessageLite getDefaultInstanceForType();

    String getMaAppCity();

    ByteString getMaAppCityBytes();

    /**
     * No has method exists for this field, so an unset value and an explicit zero read the same.
     */
    int getMaAttempt();

    String getMaAuthState();

    ByteString getMaAuthStateBytes();

    String getMaConnectionType();

    ByteString getMaConnectionTypeBytes();

    String getMaCountryIso();

    ByteString getMaCountryIsoBytes();

    String getMaDeviceIpv4();

    ByteString getMaDeviceIpv4Bytes();

    String getMaDeviceIpv6();

    ByteString getMaDeviceIpv6Bytes();

    String getMaFingerprintApp();

    ByteString getMaFingerprintAppBytes();

    String getMaInteractionType();

    ByteString getMaInteractionTypeBytes();

    long getMaLaunchId();

    int getMaMaxMc();

    int getMaMcCacheLimit();

    int getMaMcc();

    int getMaMnc();

    String getMaOperatorName();

    ByteString getMaOperatorNameBytes();

    boolean hasMaAppCity();

    boolean hasMaConnectionType();

    boolean hasMaCountryIso();

    boolean hasMaDeviceIpv4();

    boolean hasMaDeviceIpv6();

    boolean hasMaMcc();

    boolean hasMaMnc();

    boolean hasMaOperatorName();

    @Override // com.google.protobuf.l1_2
    boolean isInitialized();
}
