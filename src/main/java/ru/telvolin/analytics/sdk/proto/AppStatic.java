package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class AppStatic extends GeneratedMessageLite<AppStatic, AppStatic.Builder>
        implements AppStaticOrBuilder {

    public static final int MA_APPLICATION_ID_FIELD_NUMBER = 11;
    public static final int MA_APP_BUILD_NUMBER_FIELD_NUMBER = 15;
    public static final int MA_APP_INSTALLATION_ID_FIELD_NUMBER = 14;
    public static final int MA_APP_PACKAGE_NAME_FIELD_NUMBER = 12;
    public static final int MA_APP_VERSION_NAME_FIELD_NUMBER = 13;
    public static final int MA_BRAND_FIELD_NUMBER = 18;
    public static final int MA_CLIENT_VERSION_FIELD_NUMBER = 16;
    public static final int MA_DEVICE_FIRMWARE_FIELD_NUMBER = 17;
    public static final int MA_DEVICE_MANUFACTURER_FIELD_NUMBER = 7;
    public static final int MA_DEVICE_MODEL_FIELD_NUMBER = 8;
    public static final int MA_FINGERPRINT_TESTS_FIELD_NUMBER = 6;
    public static final int MA_GAID_FIELD_NUMBER = 2;
    public static final int MA_IDFV_FIELD_NUMBER = 5;
    public static final int MA_IFA_FIELD_NUMBER = 1;
    public static final int MA_OAID_FIELD_NUMBER = 3;
    public static final int MA_OS_NAME_FIELD_NUMBER = 9;
    public static final int MA_OS_VERSION_FIELD_NUMBER = 10;
    public static final int MA_WAID_FIELD_NUMBER = 4;

    private static volatile Parser<AppStatic> PARSER;

    private static final AppStatic DEFAULT_INSTANCE
            = new AppStatic();

    private int bitField0_;
    private String maApplicationId_ = "";
    private String maAppBuildNumber_ = "";
    private String maAppInstallationId_ = "";
    private String maAppPackageName_ = "";
    private String maAppVersionName_ = "";
    private String maBrand_ = "";
    private String maClientVersion_ = "";
    private String maDeviceFirmware_ = "";
    private String maDeviceManufacturer_ = "";
    private String maDeviceModel_ = "";
    private String maFingerprintTests_ = "";
    private String maGaid_ = "";
    private String maIdfv_ = "";
    private String maIfa_ = "";
    private String maOaid_ = "";
    private String maOsName_ = "";
    private String maOsVersion_ = "";
    private String maWaid_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(
                AppStatic.class, DEFAULT_INSTANCE);
    }

    private AppStatic() {
    }

    private void clearMaApplicationId() {
        bitField0_ &= ~0x400;
        maApplicationId_ = getDefaultInstance().getMaApplicationId();
    }

    private void clearMaAppBuildNumber() {
        bitField0_ &= ~0x4000;
        maAppBuildNumber_ = getDefaultInstance().getMaAppBuildNumber();
    }

    private void clearMaAppInstallationId() {
        bitField0_ &= ~0x2000;
        maAppInstallationId_ = getDefaultInstance().getMaAppInstallationId();
    }

    private void clearMaAppPackageName() {
        bitField0_ &= ~0x800;
        maAppPackageName_ = getDefaultInstance().getMaAppPackageName();
    }

    private void clearMaAppVersionName() {
        bitField0_ &= ~0x1000;
        maAppVersionName_ = getDefaultInstance().getMaAppVersionName();
    }

    private void clearMaBrand() {
        bitField0_ &= ~0x20000;
        maBrand_ = getDefaultInstance().getMaBrand();
    }

    private void clearMaClientVersion() {
        bitField0_ &= ~0x8000;
        maClientVersion_ = getDefaultInstance().getMaClientVersion();
    }

    private void clearMaDeviceFirmware() {
        bitField0_ &= ~0x10000;
        maDeviceFirmware_ = getDefaultInstance().getMaDeviceFirmware();
    }

    private void clearMaDeviceManufacturer() {
        bitField0_ &= ~0x40;
        maDeviceManufacturer_ = getDefaultInstance().getMaDeviceManufacturer();
    }

    private void clearMaDeviceModel() {
        bitField0_ &= ~0x80;
        maDeviceModel_ = getDefaultInstance().getMaDeviceModel();
    }

    private void clearMaFingerprintTests() {
        bitField0_ &= ~0x20;
        maFingerprintTests_ = getDefaultInstance().getMaFingerprintTests();
    }

    private void clearMaGaid() {
        bitField0_ &= ~0x2;
        maGaid_ = getDefaultInstance().getMaGaid();
    }

    private void clearMaIdfv() {
        bitField0_ &= ~0x10;
        maIdfv_ = getDefaultInstance().getMaIdfv();
    }

    private void clearMaIfa() {
        bitField0_ &= ~0x1;
        maIfa_ = getDefaultInstance().getMaIfa();
    }

    private void clearMaOaid() {
        bitField0_ &= ~0x4;
        maOaid_ = getDefaultInstance().getMaOaid();
    }

    private void clearMaOsName() {
        bitField0_ &= ~0x100;
        maOsName_ = getDefaultInstance().getMaOsName();
    }

    private void clearMaOsVersion() {
        bitField0_ &= ~0x200;
        maOsVersion_ = getDefaultInstance().getMaOsVersion();
    }

    private void clearMaWaid() {
        bitField0_ &= ~0x8;
        maWaid_ = getDefaultInstance().getMaWaid();
    }

    public static AppStatic getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(AppStatic prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static AppStatic parseDelimitedFrom(InputStream stream)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
    }

    public static AppStatic parseDelimitedFrom(
            InputStream stream, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
    }

    public static AppStatic parseFrom(ByteBuffer buffer)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
    }

    public static AppStatic parseFrom(
            ByteBuffer buffer, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, extensionRegistry);
    }

    public static AppStatic parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AppStatic parseFrom(
            ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AppStatic parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AppStatic parseFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AppStatic parseFrom(InputStream stream)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static AppStatic parseFrom(
            InputStream stream, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
    }

    public static AppStatic parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AppStatic parseFrom(
            byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static void assignMaOsVersion(AppStatic appStatic, String value) {
        appStatic.setMaOsVersion(value);
    }

    public static void assignMaOsVersionBytes(AppStatic appStatic, ByteString bytes) {
        appStatic.setMaOsVersionBytes(bytes);
    }

    public static AppStatic defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void resetMaAppBuildNumber(AppStatic appStatic) {
        appStatic.clearMaAppBuildNumber();
    }

    public static void resetMaAppInstallationId(AppStatic appStatic) {
        appStatic.clearMaAppInstallationId();
    }

    public static void resetMaAppPackageName(AppStatic appStatic) {
        appStatic.clearMaAppPackageName();
    }

    public static void resetMaAppVersionName(AppStatic appStatic) {
        appStatic.clearMaAppVersionName();
    }

    public static void resetMaApplicationId(AppStatic appStatic) {
        appStatic.clearMaApplicationId();
    }

    public static void resetMaBrand(AppStatic appStatic) {
        appStatic.clearMaBrand();
    }

    public static void resetMaClientVersion(AppStatic appStatic) {
        appStatic.clearMaClientVersion();
    }

    public static void resetMaDeviceFirmware(AppStatic appStatic) {
        appStatic.clearMaDeviceFirmware();
    }

    public static void resetMaDeviceManufacturer(AppStatic appStatic) {
        appStatic.clearMaDeviceManufacturer();
    }

    public static void resetMaDeviceModel(AppStatic appStatic) {
        appStatic.clearMaDeviceModel();
    }

    public static void resetMaFingerprintTests(AppStatic appStatic) {
        appStatic.clearMaFingerprintTests();
    }

    public static void resetMaGaid(AppStatic appStatic) {
        appStatic.clearMaGaid();
    }

    public static void resetMaIdfv(AppStatic appStatic) {
        appStatic.clearMaIdfv();
    }

    public static void resetMaIfa(AppStatic appStatic) {
        appStatic.clearMaIfa();
    }

    public static void resetMaOaid(AppStatic appStatic) {
        appStatic.clearMaOaid();
    }

    public static void resetMaOsName(AppStatic appStatic) {
        appStatic.clearMaOsName();
    }

    public static void resetMaOsVersion(AppStatic appStatic) {
        appStatic.clearMaOsVersion();
    }

    public static void resetMaWaid(AppStatic appStatic) {
        appStatic.clearMaWaid();
    }

    public static void assignMaAppVersionName(AppStatic appStatic, String value) {
        appStatic.setMaAppVersionName(value);
    }

    public static void assignMaAppVersionNameBytes(AppStatic appStatic, ByteString bytes) {
        appStatic.setMaAppVersionNameBytes(bytes);
    }

    public static void assignMaApplicationId(AppStatic appStatic, String value) {
        appStatic.setMaApplicationId(value);
    }

    public static void assignMaApplicationIdBytes(AppStatic appStatic, ByteString bytes) {
        appStatic.setMaApplicationIdBytes(bytes);
    }

    public static void assignMaBrand(AppStatic appStatic, String value) {
        appStatic.setMaBrand(value);
    }

    public static void assignMaBrandBytes(AppStatic appStatic, ByteString bytes) {
        appStatic.setMaBrandBytes(bytes);
    }

    public static void assignMaClientVersion(AppStatic appStatic, String value) {
        appStatic.setMaClientVersion(value);
    }

    public static void assignMaClientVersionBytes(AppStatic appStatic, ByteString bytes) {
        appStatic.setMaClientVersionBytes(bytes);
    }

    public static void assignMaDeviceFirmware(AppStatic appStatic, String value) {
        appStatic.setMaDeviceFirmware(value);
    }

    public static void assignMaDeviceFirmwareBytes(AppStatic appStatic, ByteString bytes) {
        appStatic.setMaDeviceFirmwareBytes(bytes);
    }

    public static void assignMaDeviceManufacturer(AppStatic appStatic, String value) {
        appStatic.setMaDeviceManufacturer(value);
    }

    public static void assignMaDeviceManufacturerBytes(AppStatic appStatic, ByteString bytes) {
        appStatic.setMaDeviceManufacturerBytes(bytes);
    }

    public static void assignMaDeviceModel(AppStatic appStatic, String value) {
        appStatic.setMaDeviceModel(value);
    }

    public static void assignMaDeviceModelBytes(AppStatic appStatic, ByteString bytes) {
        appStatic.setMaDeviceModelBytes(bytes);
    }

    public static void assignMaFingerprintTests(AppStatic appStatic, String value) {
        appStatic.setMaFingerprintTests(value);
    }

    public static void assignMaFingerprintTestsBytes(AppStatic appStatic, ByteString bytes) {
        appStatic.setMaFingerprintTestsBytes(bytes);
    }

    public static void assignMaGaid(AppStatic appStatic, String value) {
        appStatic.setMaGaid(value);
    }

    public static void assignMaGaidBytes(AppStatic appStatic, ByteString bytes) {
        appStatic.setMaGaidBytes(bytes);
    }

    public static void assignMaIdfv(AppStatic appStatic, String value) {
        appStatic.setMaIdfv(value);
    }

    public static void assignMaIdfvBytes(AppStatic appStatic, ByteString bytes) {
        appStatic.setMaIdfvBytes(bytes);
    }

    public static void assignMaIfa(AppStatic appStatic, String value) {
        appStatic.setMaIfa(value);
    }

    public static void assignMaIfaBytes(AppStatic appStatic, ByteString bytes) {
        appStatic.setMaIfaBytes(bytes);
    }

    public static void assignMaOaid(AppStatic appStatic, String value) {
        appStatic.setMaOaid(value);
    }

    public static void assignMaOaidBytes(AppStatic appStatic, ByteString bytes) {
        appStatic.setMaOaidBytes(bytes);
    }

    public static void assignMaOsName(AppStatic appStatic, String value) {
        appStatic.setMaOsName(value);
    }

    public static void assignMaOsNameBytes(AppStatic appStatic, ByteString bytes) {
        appStatic.setMaOsNameBytes(bytes);
    }

    public static void assignMaWaid(AppStatic appStatic, String value) {
        appStatic.setMaWaid(value);
    }

    public static void assignMaWaidBytes(AppStatic appStatic, ByteString bytes) {
        appStatic.setMaWaidBytes(bytes);
    }

    public static void assignMaAppBuildNumber(AppStatic appStatic, String value) {
        appStatic.setMaAppBuildNumber(value);
    }

    public static void assignMaAppBuildNumberBytes(AppStatic appStatic, ByteString bytes) {
        appStatic.setMaAppBuildNumberBytes(bytes);
    }

    public static void assignMaAppInstallationId(AppStatic appStatic, String value) {
        appStatic.setMaAppInstallationId(value);
    }

    public static void assignMaAppInstallationIdBytes(AppStatic appStatic, ByteString bytes) {
        appStatic.setMaAppInstallationIdBytes(bytes);
    }

    public static void assignMaAppPackageName(AppStatic appStatic, String value) {
        appStatic.setMaAppPackageName(value);
    }

    public static void assignMaAppPackageNameBytes(AppStatic appStatic, ByteString bytes) {
        appStatic.setMaAppPackageNameBytes(bytes);
    }

    public static Parser<AppStatic> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return ((byte) 1);
            case 1:
                return null;
            case 2:
                Object[] objArr = {"bitField0_", "maIfa_", "maGaid_", "maOaid_", "maWaid_", "maIdfv_", "maFingerprintTests_", "maDeviceManufacturer_", "maDeviceModel_", "maOsName_", "maOsVersion_", "maApplicationId_", "maAppPackageName_", "maAppVersionName_", "maAppInstallationId_", "maAppBuildNumber_", "maClientVersion_", "maDeviceFirmware_", "maBrand_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\0\u0012\0\u0001\u0001\u0012\u0012\0\0\0\u0001\u1208\0\u0002\u1208\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1208\u0004\u0006\u1208\u0005\u0007\u1208\u0006\b\u1208\u0007\t\u1208\b\n\u1208\t\u000b\u1208\n\f\u1208\u000b\r\u1208\f\u000e\u1208\r\u000f\u1208\u000e\u0010\u1208\u000f\u0011\u1208\u0010\u0012\u1208\u0011", objArr);
            case 3:
                return new AppStatic();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<AppStatic> parser = PARSER;
                if (parser == null) {
                    synchronized (AppStatic.class) {
                        parser = PARSER;
                        if (parser == null) {
                            Parser<AppStatic> created = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            parser = created;
                            PARSER = created;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public String getMaAppBuildNumber() {
        return maAppBuildNumber_;
    }

    @Override
    public ByteString getMaAppBuildNumberBytes() {
        return ByteString.copyFromUtf8(maAppBuildNumber_);
    }

    @Override
    public String getMaAppInstallationId() {
        return maAppInstallationId_;
    }

    @Override
    public ByteString getMaAppInstallationIdBytes() {
        return ByteString.copyFromUtf8(maAppInstallationId_);
    }

    @Override
    public String getMaAppPackageName() {
        return maAppPackageName_;
    }

    @Override
    public ByteString getMaAppPackageNameBytes() {
        return ByteString.copyFromUtf8(maAppPackageName_);
    }

    @Override
    public String getMaAppVersionName() {
        return maAppVersionName_;
    }

    @Override
    public ByteString getMaAppVersionNameBytes() {
        return ByteString.copyFromUtf8(maAppVersionName_);
    }

    @Override
    public String getMaApplicationId() {
        return maApplicationId_;
    }

    @Override
    public ByteString getMaApplicationIdBytes() {
        return ByteString.copyFromUtf8(maApplicationId_);
    }

    @Override
    public String getMaBrand() {
        return maBrand_;
    }

    @Override
    public ByteString getMaBrandBytes() {
        return ByteString.copyFromUtf8(maBrand_);
    }

    @Override
    public String getMaClientVersion() {
        return maClientVersion_;
    }

    @Override
    public ByteString getMaClientVersionBytes() {
        return ByteString.copyFromUtf8(maClientVersion_);
    }

    @Override
    public String getMaDeviceFirmware() {
        return maDeviceFirmware_;
    }

    @Override
    public ByteString getMaDeviceFirmwareBytes() {
        return ByteString.copyFromUtf8(maDeviceFirmware_);
    }

    @Override
    public String getMaDeviceManufacturer() {
        return maDeviceManufacturer_;
    }

    @Override
    public ByteString getMaDeviceManufacturerBytes() {
        return ByteString.copyFromUtf8(maDeviceManufacturer_);
    }

    @Override
    public String getMaDeviceModel() {
        return maDeviceModel_;
    }

    @Override
    public ByteString getMaDeviceModelBytes() {
        return ByteString.copyFromUtf8(maDeviceModel_);
    }

    @Override
    public String getMaFingerprintTests() {
        return maFingerprintTests_;
    }

    @Override
    public ByteString getMaFingerprintTestsBytes() {
        return ByteString.copyFromUtf8(maFingerprintTests_);
    }

    @Override
    public String getMaGaid() {
        return maGaid_;
    }

    @Override
    public ByteString getMaGaidBytes() {
        return ByteString.copyFromUtf8(maGaid_);
    }

    @Override
    public String getMaIdfv() {
        return maIdfv_;
    }

    @Override
    public ByteString getMaIdfvBytes() {
        return ByteString.copyFromUtf8(maIdfv_);
    }

    @Override
    public String getMaIfa() {
        return maIfa_;
    }

    @Override
    public ByteString getMaIfaBytes() {
        return ByteString.copyFromUtf8(maIfa_);
    }

    @Override
    public String getMaOaid() {
        return maOaid_;
    }

    @Override
    public ByteString getMaOaidBytes() {
        return ByteString.copyFromUtf8(maOaid_);
    }

    @Override
    public String getMaOsName() {
        return maOsName_;
    }

    @Override
    public ByteString getMaOsNameBytes() {
        return ByteString.copyFromUtf8(maOsName_);
    }

    @Override
    public String getMaOsVersion() {
        return maOsVersion_;
    }

    @Override
    public ByteString getMaOsVersionBytes() {
        return ByteString.copyFromUtf8(maOsVersion_);
    }

    @Override
    public String getMaWaid() {
        return maWaid_;
    }

    @Override
    public ByteString getMaWaidBytes() {
        return ByteString.copyFromUtf8(maWaid_);
    }

    @Override
    public boolean hasMaAppBuildNumber() {
        return (bitField0_ & 0x4000) != 0;
    }

    @Override
    public boolean hasMaAppInstallationId() {
        return (bitField0_ & 0x2000) != 0;
    }

    @Override
    public boolean hasMaAppPackageName() {
        return (bitField0_ & 0x800) != 0;
    }

    @Override
    public boolean hasMaAppVersionName() {
        return (bitField0_ & 0x1000) != 0;
    }

    @Override
    public boolean hasMaApplicationId() {
        return (bitField0_ & 0x400) != 0;
    }

    @Override
    public boolean hasMaBrand() {
        return (bitField0_ & 0x20000) != 0;
    }

    @Override
    public boolean hasMaClientVersion() {
        return (bitField0_ & 0x8000) != 0;
    }

    @Override
    public boolean hasMaDeviceFirmware() {
        return (bitField0_ & 0x10000) != 0;
    }

    @Override
    public boolean hasMaDeviceManufacturer() {
        return (bitField0_ & 0x40) != 0;
    }

    @Override
    public boolean hasMaDeviceModel() {
        return (bitField0_ & 0x80) != 0;
    }

    @Override
    public boolean hasMaFingerprintTests() {
        return (bitField0_ & 0x20) != 0;
    }

    @Override
    public boolean hasMaGaid() {
        return (bitField0_ & 0x2) != 0;
    }

    @Override
    public boolean hasMaIdfv() {
        return (bitField0_ & 0x10) != 0;
    }

    @Override
    public boolean hasMaIfa() {
        return (bitField0_ & 0x1) != 0;
    }

    @Override
    public boolean hasMaOaid() {
        return (bitField0_ & 0x4) != 0;
    }

    @Override
    public boolean hasMaOsName() {
        return (bitField0_ & 0x100) != 0;
    }

    @Override
    public boolean hasMaOsVersion() {
        return (bitField0_ & 0x200) != 0;
    }

    @Override
    public boolean hasMaWaid() {
        return (bitField0_ & 0x8) != 0;
    }

    private void setMaApplicationId(String value) {
        value.getClass();
        bitField0_ |= 0x400;
        maApplicationId_ = value;
    }

    private void setMaApplicationIdBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        maApplicationId_ = bytes.toStringUtf8();
        bitField0_ |= 0x400;
    }

    private void setMaAppBuildNumber(String value) {
        value.getClass();
        bitField0_ |= 0x4000;
        maAppBuildNumber_ = value;
    }

    private void setMaAppBuildNumberBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        maAppBuildNumber_ = bytes.toStringUtf8();
        bitField0_ |= 0x4000;
    }

    private void setMaAppInstallationId(String value) {
        value.getClass();
        bitField0_ |= 0x2000;
        maAppInstallationId_ = value;
    }

    private void setMaAppInstallationIdBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        maAppInstallationId_ = bytes.toStringUtf8();
        bitField0_ |= 0x2000;
    }

    private void setMaAppPackageName(String value) {
        value.getClass();
        bitField0_ |= 0x800;
        maAppPackageName_ = value;
    }

    private void setMaAppPackageNameBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        maAppPackageName_ = bytes.toStringUtf8();
        bitField0_ |= 0x800;
    }

    private void setMaAppVersionName(String value) {
        value.getClass();
        bitField0_ |= 0x1000;
        maAppVersionName_ = value;
    }

    private void setMaAppVersionNameBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        maAppVersionName_ = bytes.toStringUtf8();
        bitField0_ |= 0x1000;
    }

    private void setMaBrand(String value) {
        value.getClass();
        bitField0_ |= 0x20000;
        maBrand_ = value;
    }

    private void setMaBrandBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        maBrand_ = bytes.toStringUtf8();
        bitField0_ |= 0x20000;
    }

    private void setMaClientVersion(String value) {
        value.getClass();
        bitField0_ |= 0x8000;
        maClientVersion_ = value;
    }

    private void setMaClientVersionBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        maClientVersion_ = bytes.toStringUtf8();
        bitField0_ |= 0x8000;
    }

    private void setMaDeviceFirmware(String value) {
        value.getClass();
        bitField0_ |= 0x10000;
        maDeviceFirmware_ = value;
    }

    private void setMaDeviceFirmwareBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        maDeviceFirmware_ = bytes.toStringUtf8();
        bitField0_ |= 0x10000;
    }

    private void setMaDeviceManufacturer(String value) {
        value.getClass();
        bitField0_ |= 0x40;
        maDeviceManufacturer_ = value;
    }

    private void setMaDeviceManufacturerBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        maDeviceManufacturer_ = bytes.toStringUtf8();
        bitField0_ |= 0x40;
    }

    private void setMaDeviceModel(String value) {
        value.getClass();
        bitField0_ |= 0x80;
        maDeviceModel_ = value;
    }

    private void setMaDeviceModelBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        maDeviceModel_ = bytes.toStringUtf8();
        bitField0_ |= 0x80;
    }

    private void setMaFingerprintTests(String value) {
        value.getClass();
        bitField0_ |= 0x20;
        maFingerprintTests_ = value;
    }

    private void setMaFingerprintTestsBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        maFingerprintTests_ = bytes.toStringUtf8();
        bitField0_ |= 0x20;
    }

    private void setMaGaid(String value) {
        value.getClass();
        bitField0_ |= 0x2;
        maGaid_ = value;
    }

    private void setMaGaidBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        maGaid_ = bytes.toStringUtf8();
        bitField0_ |= 0x2;
    }

    private void setMaIdfv(String value) {
        value.getClass();
        bitField0_ |= 0x10;
        maIdfv_ = value;
    }

    private void setMaIdfvBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        maIdfv_ = bytes.toStringUtf8();
        bitField0_ |= 0x10;
    }

    private void setMaIfa(String value) {
        value.getClass();
        bitField0_ |= 0x1;
        maIfa_ = value;
    }

    private void setMaIfaBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        maIfa_ = bytes.toStringUtf8();
        bitField0_ |= 0x1;
    }

    private void setMaOaid(String value) {
        value.getClass();
        bitField0_ |= 0x4;
        maOaid_ = value;
    }

    private void setMaOaidBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        maOaid_ = bytes.toStringUtf8();
        bitField0_ |= 0x4;
    }

    private void setMaOsName(String value) {
        value.getClass();
        bitField0_ |= 0x100;
        maOsName_ = value;
    }

    private void setMaOsNameBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        maOsName_ = bytes.toStringUtf8();
        bitField0_ |= 0x100;
    }

    private void setMaOsVersion(String value) {
        value.getClass();
        bitField0_ |= 0x200;
        maOsVersion_ = value;
    }

    private void setMaOsVersionBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        maOsVersion_ = bytes.toStringUtf8();
        bitField0_ |= 0x200;
    }

    private void setMaWaid(String value) {
        value.getClass();
        bitField0_ |= 0x8;
        maWaid_ = value;
    }

    private void setMaWaidBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        maWaid_ = bytes.toStringUtf8();
        bitField0_ |= 0x8;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<AppStatic, Builder>
            implements AppStaticOrBuilder {

        private Builder() {
            super(AppStatic.defaultInstance());
        }

        public Builder clearMaApplicationId() {
            copyOnWrite();
            AppStatic.resetMaApplicationId((AppStatic) instance);
            return this;
        }

        public Builder clearMaAppBuildNumber() {
            copyOnWrite();
            AppStatic.resetMaAppBuildNumber((AppStatic) instance);
            return this;
        }

        public Builder clearMaAppInstallationId() {
            copyOnWrite();
            AppStatic.resetMaAppInstallationId((AppStatic) instance);
            return this;
        }

        public Builder clearMaAppPackageName() {
            copyOnWrite();
            AppStatic.resetMaAppPackageName((AppStatic) instance);
            return this;
        }

        public Builder clearMaAppVersionName() {
            copyOnWrite();
            AppStatic.resetMaAppVersionName((AppStatic) instance);
            return this;
        }

        public Builder clearMaBrand() {
            copyOnWrite();
            AppStatic.resetMaBrand((AppStatic) instance);
            return this;
        }

        public Builder clearMaClientVersion() {
            copyOnWrite();
            AppStatic.resetMaClientVersion((AppStatic) instance);
            return this;
        }

        public Builder clearMaDeviceFirmware() {
            copyOnWrite();
            AppStatic.resetMaDeviceFirmware((AppStatic) instance);
            return this;
        }

        public Builder clearMaDeviceManufacturer() {
            copyOnWrite();
            AppStatic.resetMaDeviceManufacturer((AppStatic) instance);
            return this;
        }

        public Builder clearMaDeviceModel() {
            copyOnWrite();
            AppStatic.resetMaDeviceModel((AppStatic) instance);
            return this;
        }

        public Builder clearMaFingerprintTests() {
            copyOnWrite();
            AppStatic.resetMaFingerprintTests((AppStatic) instance);
            return this;
        }

        public Builder clearMaGaid() {
            copyOnWrite();
            AppStatic.resetMaGaid((AppStatic) instance);
            return this;
        }

        public Builder clearMaIdfv() {
            copyOnWrite();
            AppStatic.resetMaIdfv((AppStatic) instance);
            return this;
        }

        public Builder clearMaIfa() {
            copyOnWrite();
            AppStatic.resetMaIfa((AppStatic) instance);
            return this;
        }

        public Builder clearMaOaid() {
            copyOnWrite();
            AppStatic.resetMaOaid((AppStatic) instance);
            return this;
        }

        public Builder clearMaOsName() {
            copyOnWrite();
            AppStatic.resetMaOsName((AppStatic) instance);
            return this;
        }

        public Builder clearMaOsVersion() {
            copyOnWrite();
            AppStatic.resetMaOsVersion((AppStatic) instance);
            return this;
        }

        public Builder clearMaWaid() {
            copyOnWrite();
            AppStatic.resetMaWaid((AppStatic) instance);
            return this;
        }

        @Override
        public String getMaAppBuildNumber() {
            return ((AppStatic) instance).getMaAppBuildNumber();
        }

        @Override
        public ByteString getMaAppBuildNumberBytes() {
            return ((AppStatic) instance).getMaAppBuildNumberBytes();
        }

        @Override
        public String getMaAppInstallationId() {
            return ((AppStatic) instance).getMaAppInstallationId();
        }

        @Override
        public ByteString getMaAppInstallationIdBytes() {
            return ((AppStatic) instance).getMaAppInstallationIdBytes();
        }

        @Override
        public String getMaAppPackageName() {
            return ((AppStatic) instance).getMaAppPackageName();
        }

        @Override
        public ByteString getMaAppPackageNameBytes() {
            return ((AppStatic) instance).getMaAppPackageNameBytes();
        }

        @Override
        public String getMaAppVersionName() {
            return ((AppStatic) instance).getMaAppVersionName();
        }

        @Override
        public ByteString getMaAppVersionNameBytes() {
            return ((AppStatic) instance).getMaAppVersionNameBytes();
        }

        @Override
        public String getMaApplicationId() {
            return ((AppStatic) instance).getMaApplicationId();
        }

        @Override
        public ByteString getMaApplicationIdBytes() {
            return ((AppStatic) instance).getMaApplicationIdBytes();
        }

        @Override
        public String getMaBrand() {
            return ((AppStatic) instance).getMaBrand();
        }

        @Override
        public ByteString getMaBrandBytes() {
            return ((AppStatic) instance).getMaBrandBytes();
        }

        @Override
        public String getMaClientVersion() {
            return ((AppStatic) instance).getMaClientVersion();
        }

        @Override
        public ByteString getMaClientVersionBytes() {
            return ((AppStatic) instance).getMaClientVersionBytes();
        }

        @Override
        public String getMaDeviceFirmware() {
            return ((AppStatic) instance).getMaDeviceFirmware();
        }

        @Override
        public ByteString getMaDeviceFirmwareBytes() {
            return ((AppStatic) instance).getMaDeviceFirmwareBytes();
        }

        @Override
        public String getMaDeviceManufacturer() {
            return ((AppStatic) instance).getMaDeviceManufacturer();
        }

        @Override
        public ByteString getMaDeviceManufacturerBytes() {
            return ((AppStatic) instance).getMaDeviceManufacturerBytes();
        }

        @Override
        public String getMaDeviceModel() {
            return ((AppStatic) instance).getMaDeviceModel();
        }

        @Override
        public ByteString getMaDeviceModelBytes() {
            return ((AppStatic) instance).getMaDeviceModelBytes();
        }

        @Override
        public String getMaFingerprintTests() {
            return ((AppStatic) instance).getMaFingerprintTests();
        }

        @Override
        public ByteString getMaFingerprintTestsBytes() {
            return ((AppStatic) instance).getMaFingerprintTestsBytes();
        }

        @Override
        public String getMaGaid() {
            return ((AppStatic) instance).getMaGaid();
        }

        @Override
        public ByteString getMaGaidBytes() {
            return ((AppStatic) instance).getMaGaidBytes();
        }

        @Override
        public String getMaIdfv() {
            return ((AppStatic) instance).getMaIdfv();
        }

        @Override
        public ByteString getMaIdfvBytes() {
            return ((AppStatic) instance).getMaIdfvBytes();
        }

        @Override
        public String getMaIfa() {
            return ((AppStatic) instance).getMaIfa();
        }

        @Override
        public ByteString getMaIfaBytes() {
            return ((AppStatic) instance).getMaIfaBytes();
        }

        @Override
        public String getMaOaid() {
            return ((AppStatic) instance).getMaOaid();
        }

        @Override
        public ByteString getMaOaidBytes() {
            return ((AppStatic) instance).getMaOaidBytes();
        }

        @Override
        public String getMaOsName() {
            return ((AppStatic) instance).getMaOsName();
        }

        @Override
        public ByteString getMaOsNameBytes() {
            return ((AppStatic) instance).getMaOsNameBytes();
        }

        @Override
        public String getMaOsVersion() {
            return ((AppStatic) instance).getMaOsVersion();
        }

        @Override
        public ByteString getMaOsVersionBytes() {
            return ((AppStatic) instance).getMaOsVersionBytes();
        }

        @Override
        public String getMaWaid() {
            return ((AppStatic) instance).getMaWaid();
        }

        @Override
        public ByteString getMaWaidBytes() {
            return ((AppStatic) instance).getMaWaidBytes();
        }

        @Override
        public boolean hasMaAppBuildNumber() {
            return ((AppStatic) instance).hasMaAppBuildNumber();
        }

        @Override
        public boolean hasMaAppInstallationId() {
            return ((AppStatic) instance).hasMaAppInstallationId();
        }

        @Override
        public boolean hasMaAppPackageName() {
            return ((AppStatic) instance).hasMaAppPackageName();
        }

        @Override
        public boolean hasMaAppVersionName() {
            return ((AppStatic) instance).hasMaAppVersionName();
        }

        @Override
        public boolean hasMaApplicationId() {
            return ((AppStatic) instance).hasMaApplicationId();
        }

        @Override
        public boolean hasMaBrand() {
            return ((AppStatic) instance).hasMaBrand();
        }

        @Override
        public boolean hasMaClientVersion() {
            return ((AppStatic) instance).hasMaClientVersion();
        }

        @Override
        public boolean hasMaDeviceFirmware() {
            return ((AppStatic) instance).hasMaDeviceFirmware();
        }

        @Override
        public boolean hasMaDeviceManufacturer() {
            return ((AppStatic) instance).hasMaDeviceManufacturer();
        }

        @Override
        public boolean hasMaDeviceModel() {
            return ((AppStatic) instance).hasMaDeviceModel();
        }

        @Override
        public boolean hasMaFingerprintTests() {
            return ((AppStatic) instance).hasMaFingerprintTests();
        }

        @Override
        public boolean hasMaGaid() {
            return ((AppStatic) instance).hasMaGaid();
        }

        @Override
        public boolean hasMaIdfv() {
            return ((AppStatic) instance).hasMaIdfv();
        }

        @Override
        public boolean hasMaIfa() {
            return ((AppStatic) instance).hasMaIfa();
        }

        @Override
        public boolean hasMaOaid() {
            return ((AppStatic) instance).hasMaOaid();
        }

        @Override
        public boolean hasMaOsName() {
            return ((AppStatic) instance).hasMaOsName();
        }

        @Override
        public boolean hasMaOsVersion() {
            return ((AppStatic) instance).hasMaOsVersion();
        }

        @Override
        public boolean hasMaWaid() {
            return ((AppStatic) instance).hasMaWaid();
        }

        public Builder setMaApplicationId(String value) {
            copyOnWrite();
            AppStatic.assignMaApplicationId((AppStatic) instance, value);
            return this;
        }

        public Builder setMaApplicationIdBytes(ByteString bytes) {
            copyOnWrite();
            AppStatic.assignMaApplicationIdBytes((AppStatic) instance, bytes);
            return this;
        }

        public Builder setMaAppBuildNumber(String value) {
            copyOnWrite();
            AppStatic.assignMaAppBuildNumber((AppStatic) instance, value);
            return this;
        }

        public Builder setMaAppBuildNumberBytes(ByteString bytes) {
            copyOnWrite();
            AppStatic.assignMaAppBuildNumberBytes((AppStatic) instance, bytes);
            return this;
        }

        public Builder setMaAppInstallationId(String value) {
            copyOnWrite();
            AppStatic.assignMaAppInstallationId((AppStatic) instance, value);
            return this;
        }

        public Builder setMaAppInstallationIdBytes(ByteString bytes) {
            copyOnWrite();
            AppStatic.assignMaAppInstallationIdBytes((AppStatic) instance, bytes);
            return this;
        }

        public Builder setMaAppPackageName(String value) {
            copyOnWrite();
            AppStatic.assignMaAppPackageName((AppStatic) instance, value);
            return this;
        }

        public Builder setMaAppPackageNameBytes(ByteString bytes) {
            copyOnWrite();
            AppStatic.assignMaAppPackageNameBytes((AppStatic) instance, bytes);
            return this;
        }

        public Builder setMaAppVersionName(String value) {
            copyOnWrite();
            AppStatic.assignMaAppVersionName((AppStatic) instance, value);
            return this;
        }

        public Builder setMaAppVersionNameBytes(ByteString bytes) {
            copyOnWrite();
            AppStatic.assignMaAppVersionNameBytes((AppStatic) instance, bytes);
            return this;
        }

        public Builder setMaBrand(String value) {
            copyOnWrite();
            AppStatic.assignMaBrand((AppStatic) instance, value);
            return this;
        }

        public Builder setMaBrandBytes(ByteString bytes) {
            copyOnWrite();
            AppStatic.assignMaBrandBytes((AppStatic) instance, bytes);
            return this;
        }

        public Builder setMaClientVersion(String value) {
            copyOnWrite();
            AppStatic.assignMaClientVersion((AppStatic) instance, value);
            return this;
        }

        public Builder setMaClientVersionBytes(ByteString bytes) {
            copyOnWrite();
            AppStatic.assignMaClientVersionBytes((AppStatic) instance, bytes);
            return this;
        }

        public Builder setMaDeviceFirmware(String value) {
            copyOnWrite();
            AppStatic.assignMaDeviceFirmware((AppStatic) instance, value);
            return this;
        }

        public Builder setMaDeviceFirmwareBytes(ByteString bytes) {
            copyOnWrite();
            AppStatic.assignMaDeviceFirmwareBytes((AppStatic) instance, bytes);
            return this;
        }

        public Builder setMaDeviceManufacturer(String value) {
            copyOnWrite();
            AppStatic.assignMaDeviceManufacturer((AppStatic) instance, value);
            return this;
        }

        public Builder setMaDeviceManufacturerBytes(ByteString bytes) {
            copyOnWrite();
            AppStatic.assignMaDeviceManufacturerBytes((AppStatic) instance, bytes);
            return this;
        }

        public Builder setMaDeviceModel(String value) {
            copyOnWrite();
            AppStatic.assignMaDeviceModel((AppStatic) instance, value);
            return this;
        }

        public Builder setMaDeviceModelBytes(ByteString bytes) {
            copyOnWrite();
            AppStatic.assignMaDeviceModelBytes((AppStatic) instance, bytes);
            return this;
        }

        public Builder setMaFingerprintTests(String value) {
            copyOnWrite();
            AppStatic.assignMaFingerprintTests((AppStatic) instance, value);
            return this;
        }

        public Builder setMaFingerprintTestsBytes(ByteString bytes) {
            copyOnWrite();
            AppStatic.assignMaFingerprintTestsBytes((AppStatic) instance, bytes);
            return this;
        }

        public Builder setMaGaid(String value) {
            copyOnWrite();
            AppStatic.assignMaGaid((AppStatic) instance, value);
            return this;
        }

        public Builder setMaGaidBytes(ByteString bytes) {
            copyOnWrite();
            AppStatic.assignMaGaidBytes((AppStatic) instance, bytes);
            return this;
        }

        public Builder setMaIdfv(String value) {
            copyOnWrite();
            AppStatic.assignMaIdfv((AppStatic) instance, value);
            return this;
        }

        public Builder setMaIdfvBytes(ByteString bytes) {
            copyOnWrite();
            AppStatic.assignMaIdfvBytes((AppStatic) instance, bytes);
            return this;
        }

        public Builder setMaIfa(String value) {
            copyOnWrite();
            AppStatic.assignMaIfa((AppStatic) instance, value);
            return this;
        }

        public Builder setMaIfaBytes(ByteString bytes) {
            copyOnWrite();
            AppStatic.assignMaIfaBytes((AppStatic) instance, bytes);
            return this;
        }

        public Builder setMaOaid(String value) {
            copyOnWrite();
            AppStatic.assignMaOaid((AppStatic) instance, value);
            return this;
        }

        public Builder setMaOaidBytes(ByteString bytes) {
            copyOnWrite();
            AppStatic.assignMaOaidBytes((AppStatic) instance, bytes);
            return this;
        }

        public Builder setMaOsName(String value) {
            copyOnWrite();
            AppStatic.assignMaOsName((AppStatic) instance, value);
            return this;
        }

        public Builder setMaOsNameBytes(ByteString bytes) {
            copyOnWrite();
            AppStatic.assignMaOsNameBytes((AppStatic) instance, bytes);
            return this;
        }

        public Builder setMaOsVersion(String value) {
            copyOnWrite();
            AppStatic.assignMaOsVersion((AppStatic) instance, value);
            return this;
        }

        public Builder setMaOsVersionBytes(ByteString bytes) {
            copyOnWrite();
            AppStatic.assignMaOsVersionBytes((AppStatic) instance, bytes);
            return this;
        }

        public Builder setMaWaid(String value) {
            copyOnWrite();
            AppStatic.assignMaWaid((AppStatic) instance, value);
            return this;
        }

        public Builder setMaWaidBytes(ByteString bytes) {
            copyOnWrite();
            AppStatic.assignMaWaidBytes((AppStatic) instance, bytes);
            return this;
        }

        // Accessor used by dynamicMethod to create a builder; the argument is ignored.
        public Builder(int i) {
            this();
        }
    }
}
