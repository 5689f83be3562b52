/*
 * Read-only accessors for a protobuf-lite message whose fields are all strings, each offered both
 * as text and as its UTF-8 ByteString. Every field also has a has method, so a caller can tell an
 * unset field from one set to the empty string.
 */
package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

public interface AppStaticOrBuilder extends MessageLiteOrBuilder {
    @Override // com.google.protobuf.l1_2
    MessageLite getDefaultInstanceForType();

    /**
     * An unset field reads as the empty string; check hasMaAppBuildNumber first wherever unset and
     * empty must be handled differently.
     */
    String getMaAppBuildNumber();

    ByteString getMaAppBuildNumberBytes();

    String getMaAppInstallationId();

    ByteString getMaAppInstallationIdBytes();

    String getMaAppPackageName();

    ByteString getMaAppPackageNameBytes();

    String getMaAppVersionName();

    ByteString getMaAppVersionNameBytes();

    String getMaApplicationId();

    ByteString getMaApplicationIdBytes();

    String getMaBrand();

    ByteString getMaBrandBytes();

    String getMaClientVersion();

    ByteString getMaClientVersionBytes();

    String getMaDeviceFirmware();

    ByteString getMaDeviceFirmwareBytes();

    String getMaDeviceManufacturer();

    ByteString getMaDeviceManufacturerBytes();

    String getMaDeviceModel();

    ByteString getMaDeviceModelBytes();

    String getMaFingerprintTests();

    ByteString getMaFingerprintTestsBytes();

    String getMaGaid();

    ByteString getMaGaidBytes();

    String getMaIdfv();

    ByteString getMaIdfvBytes();

    String getMaIfa();

    ByteString getMaIfaBytes();

    String getMaOaid();

    ByteString getMaOaidBytes();

    String getMaOsName();

    ByteString getMaOsNameBytes();

    String getMaOsVersion();

    ByteString getMaOsVersionBytes();

    String getMaWaid();

    ByteString getMaWaidBytes();

    /**
     * The presence methods follow the getters in the same order, one for each string field, so a
     * new field needs its get, get-Bytes and has methods added together.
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
