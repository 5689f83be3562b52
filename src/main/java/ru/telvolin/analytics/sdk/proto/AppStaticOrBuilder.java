package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.j;
import com.google.protobuf.k1_2;
import com.google.protobuf.l1_2;

/**
 * Read-only view shared by the AppStatic message and its builder; each string field has a String
 * getter and a bytes getter.
 */
public interface AppStaticOrBuilder extends l1_2 {
    @Override // com.google.protobuf.l1_2
    k1_2 getDefaultInstanceForType();

    String getMaAppBuildNumber();

    j getMaAppBuildNumberBytes();

    String getMaAppInstallationId();

    j getMaAppInstallationIdBytes();

    String getMaAppPackageName();

    j getMaAppPackageNameBytes();

    String getMaAppVersionName();

    j getMaAppVersionNameBytes();

    String getMaApplicationId();

    j getMaApplicationIdBytes();

    String getMaBrand();

    j getMaBrandBytes();

    String getMaClientVersion();

    j getMaClientVersionBytes();

    String getMaDeviceFirmware();

    j getMaDeviceFirmwareBytes();

    String getMaDeviceManufacturer();

    j getMaDeviceManufacturerBytes();

    String getMaDeviceModel();

    j getMaDeviceModelBytes();

    String getMaFingerprintTests();

    j getMaFingerprintTestsBytes();

    String getMaGaid();

    j getMaGaidBytes();

    String getMaIdfv();

    j getMaIdfvBytes();

    String getMaIfa();

    j getMaIfaBytes();

    String getMaOaid();

    j getMaOaidBytes();

    String getMaOsName();

    j getMaOsNameBytes();

    String getMaOsVersion();

    j getMaOsVersionBytes();

    String getMaWaid();

    j getMaWaidBytes();

    /**
     * Every string field here has a has-method, so an unset field can be told apart from an empty
     * string, which is what the plain getter returns in both cases.
     */
    boolean hasMaAppBuildNumber();

    boolean hasMaAppInstallationId();

    boolean hasMaAppPackageName();

    boolean hasMaAppVersionName();

    boolean hasMaApplicationId();

    boolean hasMaBrand();

    boolean hasMaClientVersion();

    boolean hasMaDeviceFirmware();

    boolean hasMaDeviceManufacturer();

    boolean hasMaDeviceModel();

    boolean hasMaFingerprintTests();

    boolean hasMaGaid();

    boolean hasMaIdfv();

    boolean hasMaIfa();

    boolean hasMaOaid();

    boolean hasMaOsName();

    boolean hasMaOsVersion();

    boolean hasMaWaid();

    @Override // com.google.protobuf.l1_2
    boolean isInitialized();
}
