package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.j;
import com.google.protobuf.k1_2;
import com.google.protobuf.l1_2;

/**
 * Read-only view shared by the AppMeta message and its builder; string fields also expose their
 * raw bytes.
 */
public interface AppMetaOrBuilder extends l1_2 {
    @Override // com.google.protobuf.l1_2
    k1_2 getDefaultInstanceForType();

    String getMaAppCity();

    j getMaAppCityBytes();

    int getMaAttempt();

    String getMaAuthState();

    j getMaAuthStateBytes();

    String getMaConnectionType();

    j getMaConnectionTypeBytes();

    String getMaCountryIso();

    j getMaCountryIsoBytes();

    String getMaDeviceIpv4();

    j getMaDeviceIpv4Bytes();

    String getMaDeviceIpv6();

    j getMaDeviceIpv6Bytes();

    String getMaFingerprintApp();

    j getMaFingerprintAppBytes();

    String getMaInteractionType();

    j getMaInteractionTypeBytes();

    long getMaLaunchId();

    int getMaMaxMc();

    int getMaMcCacheLimit();

    int getMaMcc();

    int getMaMnc();

    String getMaOperatorName();

    j getMaOperatorNameBytes();

    /**
     * The has-methods cover only fields that track presence, so an unset value can be told apart
     * from its default; fields without one, such as the attempt and launch id, return the default
     * when unset.
     */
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
