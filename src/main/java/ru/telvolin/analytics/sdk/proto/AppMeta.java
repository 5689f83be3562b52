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

public final class AppMeta extends
        GeneratedMessageLite<AppMeta, AppMeta.Builder> implements
        AppMetaOrBuilder {
    private AppMeta() {
        maFingerprintApp_ = "";
        maInteractionType_ = "";
        maConnectionType_ = "";
        maAppCity_ = "";
        maCountryIso_ = "";
        maOperatorName_ = "";
        maDeviceIpv6_ = "";
        maAuthState_ = "";
        maDeviceIpv4_ = "";
    }

    @Override
    public String getMaFingerprintApp() {
        return maFingerprintApp_;
    }

    @Override
    public ByteString
    getMaFingerprintAppBytes() {
        return ByteString.copyFromUtf8(maFingerprintApp_);
    }

    private void setMaFingerprintApp(
            String value) {
        value.getClass();
        maFingerprintApp_ = value;
    }

    private void clearMaFingerprintApp() {
        maFingerprintApp_ = getDefaultInstance().getMaFingerprintApp();
    }

    private void setMaFingerprintAppBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        maFingerprintApp_ = value.toStringUtf8();
    }

    // Presence bits of the fields that track whether they were set
    private int bitField0_;
    public static final int MA_FINGERPRINT_APP_FIELD_NUMBER = 1;
    private String maFingerprintApp_;

    @Override
    public int getMaAttempt() {
        return maAttempt_;
    }

    private void setMaAttempt(int value) {
        maAttempt_ = value;
    }

    private void clearMaAttempt() {
        maAttempt_ = 0;
    }

    public static final int MA_ATTEMPT_FIELD_NUMBER = 2;
    private int maAttempt_;

    @Override
    public String getMaInteractionType() {
        return maInteractionType_;
    }

    @Override
    public ByteString
    getMaInteractionTypeBytes() {
        return ByteString.copyFromUtf8(maInteractionType_);
    }

    private void setMaInteractionType(
            String value) {
        value.getClass();
        maInteractionType_ = value;
    }

    private void clearMaInteractionType() {
        maInteractionType_ = getDefaultInstance().getMaInteractionType();
    }

    private void setMaInteractionTypeBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        maInteractionType_ = value.toStringUtf8();
    }

    public static final int MA_INTERACTION_TYPE_FIELD_NUMBER = 3;
    private String maInteractionType_;

    @Override
    public boolean hasMaConnectionType() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public String getMaConnectionType() {
        return maConnectionType_;
    }

    @Override
    public ByteString
    getMaConnectionTypeBytes() {
        return ByteString.copyFromUtf8(maConnectionType_);
    }

    private void setMaConnectionType(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000001;
        maConnectionType_ = value;
    }

    private void clearMaConnectionType() {
        bitField0_ = (bitField0_ & ~0x00000001);
        maConnectionType_ = getDefaultInstance().getMaConnectionType();
    }

    private void setMaConnectionTypeBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        maConnectionType_ = value.toStringUtf8();
        bitField0_ |= 0x00000001;
    }

    public static final int MA_CONNECTION_TYPE_FIELD_NUMBER = 4;
    private String maConnectionType_;

    @Override
    public boolean hasMaAppCity() {
        return ((bitField0_ & 0x00000002) != 0);
    }

    @Override
    public String getMaAppCity() {
        return maAppCity_;
    }

    @Override
    public ByteString
    getMaAppCityBytes() {
        return ByteString.copyFromUtf8(maAppCity_);
    }

    private void setMaAppCity(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000002;
        maAppCity_ = value;
    }

    private void clearMaAppCity() {
        bitField0_ = (bitField0_ & ~0x00000002);
        maAppCity_ = getDefaultInstance().getMaAppCity();
    }

    private void setMaAppCityBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        maAppCity_ = value.toStringUtf8();
        bitField0_ |= 0x00000002;
    }

    public static final int MA_APP_CITY_FIELD_NUMBER = 5;
    private String maAppCity_;

    @Override
    public boolean hasMaCountryIso() {
        return ((bitField0_ & 0x00000004) != 0)
            ;
    }

    @Override
    public String getMaCountryIso() {
        return maCountryIso_;
    }

    @Override
    public ByteString
    getMaCountryIsoBytes() {
        return ByteString.copyFromUtf8(maCountryIso_);
    }

    private void setMaCountryIso(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000004;
        maCountryIso_ = value;
    }

    private void clearMaCountryIso() {
        bitField0_ = (bitField0_ & ~0x00000004);
        maCountryIso_ = getDefaultInstance().getMaCountryIso();
    }

    private void setMaCountryIsoBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        maCountryIso_ = value.toStringUtf8();
        bitField0_ |= 0x00000004;
    }

    public static final int MA_COUNTRY_ISO_FIELD_NUMBER = 6;
    private String maCountryIso_;

    @Override
    public boolean hasMaOperatorName() {
        return ((bitField0_ & 0x00000008) != 0)
            ;
    }

    @Override
    public String getMaOperatorName() {
        return maOperatorName_;
    }

    @Override
    public ByteString
    getMaOperatorNameBytes() {
        return ByteString.copyFromUtf8(maOperatorName_);
    }

    private void setMaOperatorName(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000008;
        maOperatorName_ = value;
    }

    private void clearMaOperatorName() {
        bitField0_ = (bitField0_ & ~0x00000008);
        maOperatorName_ = getDefaultInstance().getMaOperatorName();
    }

    private void setMaOperatorNameBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        maOperatorName_ = value.toStringUtf8();
        bitField0_ |= 0x00000008;
    }

    public static final int MA_OPERATOR_NAME_FIELD_NUMBER = 7;
    private String maOperatorName_;

    @Override
    public boolean hasMaDeviceIpv6() {
        return ((bitField0_ & 0x00000010) != 0)
            ;
    }

    @Override
    public String getMaDeviceIpv6() {
        return maDeviceIpv6_;
    }

    @Override
    public ByteString
    getMaDeviceIpv6Bytes() {
        return ByteString.copyFromUtf8(maDeviceIpv6_);
    }

    private void setMaDeviceIpv6(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000010;
        maDeviceIpv6_ = value;
    }

    private void clearMaDeviceIpv6() {
        bitField0_ = (bitField0_ & ~0x00000010);
        maDeviceIpv6_ = getDefaultInstance().getMaDeviceIpv6();
    }

    private void setMaDeviceIpv6Bytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        maDeviceIpv6_ = value.toStringUtf8();
        bitField0_ |= 0x00000010;
    }

    public static final int MA_DEVICE_IPV6_FIELD_NUMBER = 8;
    private String maDeviceIpv6_;

    @Override
    public boolean hasMaMcc() {
        return ((bitField0_ & 0x00000020) != 0)
            ;
    }

    @Override
    public int getMaMcc() {
        return maMcc_;
    }

    private void setMaMcc(int value) {
        bitField0_ |= 0x00000020;
        maMcc_ = value;
    }

    private void clearMaMcc() {
        bitField0_ = (bitField0_ & ~0x00000020);
        maMcc_ = 0;
    }

    public static final int MA_MCC_FIELD_NUMBER = 9;
    private int maMcc_;

    @Override
    public boolean hasMaMnc() {
        return ((bitField0_ & 0x00000040) != 0)
            ;
    }

    @Override
    public int getMaMnc() {
        return maMnc_;
    }

    private void setMaMnc(int value) {
        bitField0_ |= 0x00000040;
        maMnc_ = value;
    }

    private void clearMaMnc() {
        bitField0_ = (bitField0_ & ~0x00000040);
        maMnc_ = 0;
    }

    public static final int MA_MNC_FIELD_NUMBER = 10;
    private int maMnc_;

    @Override
    public int getMaMcCacheLimit() {
        return maMcCacheLimit_;
    }

    private void setMaMcCacheLimit(int value) {

        maMcCacheLimit_ = value;
    }

    private void clearMaMcCacheLimit() {

        maMcCacheLimit_ = 0;
    }

    public static final int MA_MC_CACHE_LIMIT_FIELD_NUMBER = 11;
    private int maMcCacheLimit_;

    @Override
    public int getMaMaxMc() {
        return maMaxMc_;
    }

    private void setMaMaxMc(int value) {

        maMaxMc_ = value;
    }

    private void clearMaMaxMc() {

        maMaxMc_ = 0;
    }

    public static final int MA_MAX_MC_FIELD_NUMBER = 12;
    private int maMaxMc_;

    @Override
    public String getMaAuthState() {
        return maAuthState_;
    }

    @Override
    public ByteString
    getMaAuthStateBytes() {
        return ByteString.copyFromUtf8(maAuthState_);
    }

    private void setMaAuthState(
            String value) {
        value.getClass();
        maAuthState_ = value;
    }

    private void clearMaAuthState() {
        maAuthState_ = getDefaultInstance().getMaAuthState();
    }

    private void setMaAuthStateBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        maAuthState_ = value.toStringUtf8();
    }

    public static final int MA_AUTH_STATE_FIELD_NUMBER = 13;
    private String maAuthState_;

    @Override
    public boolean hasMaDeviceIpv4() {
        return ((bitField0_ & 0x00000080) != 0)
            ;
    }

    @Override
    public String getMaDeviceIpv4() {
        return maDeviceIpv4_;
    }

    @Override
    public ByteString
    getMaDeviceIpv4Bytes() {
        return ByteString.copyFromUtf8(maDeviceIpv4_);
    }

    private void setMaDeviceIpv4(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000080;
        maDeviceIpv4_ = value;
    }

    private void clearMaDeviceIpv4() {
        bitField0_ = (bitField0_ & ~0x00000080);
        maDeviceIpv4_ = getDefaultInstance().getMaDeviceIpv4();
    }

    private void setMaDeviceIpv4Bytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        maDeviceIpv4_ = value.toStringUtf8();
        bitField0_ |= 0x00000080;
    }

    public static final int MA_DEVICE_IPV4_FIELD_NUMBER = 14;
    private String maDeviceIpv4_;

    @Override
    public long getMaLaunchId() {
        return maLaunchId_;
    }

    private void setMaLaunchId(long value) {

        maLaunchId_ = value;
    }

    private void clearMaLaunchId() {

        maLaunchId_ = 0L;
    }

    public static final int MA_LAUNCH_ID_FIELD_NUMBER = 15;
    private long maLaunchId_;

    // Static entry points through which the Builder mutates its wrapped instance
    public static void setMaFingerprintApp2(AppMeta meta, String value) {
        meta.setMaFingerprintApp(value);
    }
    public static void clearMaFingerprintApp2(AppMeta meta) {
        meta.clearMaFingerprintApp();
    }
    public static void setMaFingerprintAppBytes2(AppMeta meta, ByteString value) {
        meta.setMaFingerprintAppBytes(value);
    }
    public static void setMaAttempt2(AppMeta meta, int value) {
        meta.setMaAttempt(value);
    }
    public static void clearMaAttempt2(AppMeta meta) {
        meta.clearMaAttempt();
    }
    public static void setMaInteractionType2(AppMeta meta, String value) {
        meta.setMaInteractionType(value);
    }
    public static void clearMaInteractionType2(AppMeta meta) {
        meta.clearMaInteractionType();
    }
    public static void setMaInteractionTypeBytes2(AppMeta meta, ByteString value) {
        meta.setMaInteractionTypeBytes(value);
    }
    public static void setMaConnectionType2(AppMeta meta, String value) {
        meta.setMaConnectionType(value);
    }
    public static void clearMaConnectionType2(AppMeta meta) {
        meta.clearMaConnectionType();
    }
    public static void setMaConnectionTypeBytes2(AppMeta meta, ByteString value) {
        meta.setMaConnectionTypeBytes(value);
    }
    public static void setMaAppCity2(AppMeta meta, String value) {
        meta.setMaAppCity(value);
    }
    public static void clearMaAppCity2(AppMeta meta) {
        meta.clearMaAppCity();
    }
    public static void setMaAppCityBytes2(AppMeta meta, ByteString value) {
        meta.setMaAppCityBytes(value);
    }
    public static void setMaCountryIso2(AppMeta meta, String value) {
        meta.setMaCountryIso(value);
    }
    public static void clearMaCountryIso2(AppMeta meta) {
        meta.clearMaCountryIso();
    }
    public static void setMaCountryIsoBytes2(AppMeta meta, ByteString value) {
        meta.setMaCountryIsoBytes(value);
    }
    public static void setMaOperatorName2(AppMeta meta, String value) {
        meta.setMaOperatorName(value);
    }
    public static void clearMaOperatorName2(AppMeta meta) {
        meta.clearMaOperatorName();
    }
    public static void setMaOperatorNameBytes2(AppMeta meta, ByteString value) {
        meta.setMaOperatorNameBytes(value);
    }
    public static void setMaDeviceIpv62(AppMeta meta, String value) {
        meta.setMaDeviceIpv6(value);
    }
    public static void clearMaDeviceIpv62(AppMeta meta) {
        meta.clearMaDeviceIpv6();
    }
    public static void setMaDeviceIpv6Bytes2(AppMeta meta, ByteString value) {
        meta.setMaDeviceIpv6Bytes(value);
    }
    public static void setMaMcc2(AppMeta meta, int value) {
        meta.setMaMcc(value);
    }
    public static void clearMaMcc2(AppMeta meta) {
        meta.clearMaMcc();
    }
    public static void setMaMnc2(AppMeta meta, int value) {
        meta.setMaMnc(value);
    }
    public static void clearMaMnc2(AppMeta meta) {
        meta.clearMaMnc();
    }
    public static void setMaMcCacheLimit2(AppMeta meta, int value) {
        meta.setMaMcCacheLimit(value);
    }
    public static void clearMaMcCacheLimit2(AppMeta meta) {
        meta.clearMaMcCacheLimit();
    }
    public static void setMaMaxMc2(AppMeta meta, int value) {
        meta.setMaMaxMc(value);
    }
    public static void clearMaMaxMc2(AppMeta meta) {
        meta.clearMaMaxMc();
    }
    public static void setMaAuthState2(AppMeta meta, String value) {
        meta.setMaAuthState(value);
    }
    public static void clearMaAuthState2(AppMeta meta) {
        meta.clearMaAuthState();
    }
    public static void setMaAuthStateBytes2(AppMeta meta, ByteString value) {
        meta.setMaAuthStateBytes(value);
    }
    public static void setMaDeviceIpv42(AppMeta meta, String value) {
        meta.setMaDeviceIpv4(value);
    }
    public static void clearMaDeviceIpv42(AppMeta meta) {
        meta.clearMaDeviceIpv4();
    }
    public static void setMaDeviceIpv4Bytes2(AppMeta meta, ByteString value) {
        meta.setMaDeviceIpv4Bytes(value);
    }
    public static void setMaLaunchId2(AppMeta meta, long value) {
        meta.setMaLaunchId(value);
    }
    public static void clearMaLaunchId2(AppMeta meta) {
        meta.clearMaLaunchId();
    }
    public static AppMeta getBuilderDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AppMeta parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static AppMeta parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppMeta parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static AppMeta parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppMeta parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static AppMeta parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AppMeta parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AppMeta parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AppMeta parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static AppMeta parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AppMeta parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static AppMeta parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(AppMeta prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<AppMeta, Builder> implements
            AppMetaOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder(int unused) {
            this();
        }


        @Override
        public String getMaFingerprintApp() {
            return instance.getMaFingerprintApp();
        }
        @Override
        public ByteString    getMaFingerprintAppBytes() {
            return instance.getMaFingerprintAppBytes();
        }
        public Builder setMaFingerprintApp(
                String value) {
            copyOnWrite();
            AppMeta.setMaFingerprintApp2(instance, value);
            return this;
        }
        public Builder clearMaFingerprintApp() {  copyOnWrite();
            AppMeta.clearMaFingerprintApp2(instance);
            return this;
        }
        public Builder setMaFingerprintAppBytes(
                ByteString value) {
            copyOnWrite();
            AppMeta.setMaFingerprintAppBytes2(instance, value);
            return this;
        }

        @Override
        public int getMaAttempt() {
            return instance.getMaAttempt();
        }
        public Builder setMaAttempt(int value) {
            copyOnWrite();
            AppMeta.setMaAttempt2(instance, value);
            return this;
        }
        public Builder clearMaAttempt() {  copyOnWrite();
            AppMeta.clearMaAttempt2(instance);
            return this;
        }

        @Override
        public String getMaInteractionType() {
            return instance.getMaInteractionType();
        }
        @Override
        public ByteString getMaInteractionTypeBytes() {
            return instance.getMaInteractionTypeBytes();
        }
        public Builder setMaInteractionType(
                String value) {
            copyOnWrite();
            AppMeta.setMaInteractionType2(instance, value);
            return this;
        }
        public Builder clearMaInteractionType() {  copyOnWrite();
            AppMeta.clearMaInteractionType2(instance);
            return this;
        }
        public Builder setMaInteractionTypeBytes(
                ByteString value) {
            copyOnWrite();
            AppMeta.setMaInteractionTypeBytes2(instance, value);
            return this;
        }

        @Override
        public boolean hasMaConnectionType() {
            return instance.hasMaConnectionType();
        }
        @Override
        public String getMaConnectionType() {
            return instance.getMaConnectionType();
        }
        @Override
        public ByteString getMaConnectionTypeBytes() {
            return instance.getMaConnectionTypeBytes();
        }
        public Builder setMaConnectionType(
                String value) {
            copyOnWrite();
            AppMeta.setMaConnectionType2(instance, value);
            return this;
        }
        public Builder clearMaConnectionType() {  copyOnWrite();
            AppMeta.clearMaConnectionType2(instance);
            return this;
        }
        public Builder setMaConnectionTypeBytes(
                ByteString value) {
            copyOnWrite();
            AppMeta.setMaConnectionTypeBytes2(instance, value);
            return this;
        }

        @Override
        public boolean hasMaAppCity() {
            return instance.hasMaAppCity();
        }
        @Override
        public String getMaAppCity() {
            return instance.getMaAppCity();
        }
        @Override
        public ByteString getMaAppCityBytes() {
            return instance.getMaAppCityBytes();
        }
        public Builder setMaAppCity(
                String value) {
            copyOnWrite();
            AppMeta.setMaAppCity2(instance, value);
            return this;
        }
        public Builder clearMaAppCity() {  copyOnWrite();
            AppMeta.clearMaAppCity2(instance);
            return this;
        }
        public Builder setMaAppCityBytes(
                ByteString value) {
            copyOnWrite();
            AppMeta.setMaAppCityBytes2(instance, value);
            return this;
        }

        @Override
        public boolean hasMaCountryIso() {
            return instance.hasMaCountryIso();
        }
        @Override
        public String getMaCountryIso() {
            return instance.getMaCountryIso();
        }
        @Override
        public ByteString getMaCountryIsoBytes() {
            return instance.getMaCountryIsoBytes();
        }
        public Builder setMaCountryIso(
                String value) {
            copyOnWrite();
            AppMeta.setMaCountryIso2(instance, value);
            return this;
        }
        public Builder clearMaCountryIso() {  copyOnWrite();
            AppMeta.clearMaCountryIso2(instance);
            return this;
        }
        public Builder setMaCountryIsoBytes(
                ByteString value) {
            copyOnWrite();
            AppMeta.setMaCountryIsoBytes2(instance, value);
            return this;
        }

        @Override
        public boolean hasMaOperatorName() {
            return instance.hasMaOperatorName();
        }
        @Override
        public String getMaOperatorName() {
            return instance.getMaOperatorName();
        }
        @Override
        public ByteString getMaOperatorNameBytes() {
            return instance.getMaOperatorNameBytes();
        }
        public Builder setMaOperatorName(
                String value) {
            copyOnWrite();
            AppMeta.setMaOperatorName2(instance, value);
            return this;
        }
        public Builder clearMaOperatorName() {  copyOnWrite();
            AppMeta.clearMaOperatorName2(instance);
            return this;
        }
        public Builder setMaOperatorNameBytes(
                ByteString value) {
            copyOnWrite();
            AppMeta.setMaOperatorNameBytes2(instance, value);
            return this;
        }

        @Override
        public boolean hasMaDeviceIpv6() {
            return instance.hasMaDeviceIpv6();
        }
        @Override
        public String getMaDeviceIpv6() {
            return instance.getMaDeviceIpv6();
        }
        @Override
        public ByteString getMaDeviceIpv6Bytes() {
            return instance.getMaDeviceIpv6Bytes();
        }
        public Builder setMaDeviceIpv6(
                String value) {
            copyOnWrite();
            AppMeta.setMaDeviceIpv62(instance, value);
            return this;
        }
        public Builder clearMaDeviceIpv6() {  copyOnWrite();
            AppMeta.clearMaDeviceIpv62(instance);
            return this;
        }
        public Builder setMaDeviceIpv6Bytes(
                ByteString value) {
            copyOnWrite();
            AppMeta.setMaDeviceIpv6Bytes2(instance, value);
            return this;
        }

        @Override
        public boolean hasMaMcc() {
            return instance.hasMaMcc();
        }
        @Override
        public int getMaMcc() {
            return instance.getMaMcc();
        }
        public Builder setMaMcc(int value) {
            copyOnWrite();
            AppMeta.setMaMcc2(instance, value);
            return this;
        }
        public Builder clearMaMcc() {  copyOnWrite();
            AppMeta.clearMaMcc2(instance);
            return this;
        }

        @Override
        public boolean hasMaMnc() {
            return instance.hasMaMnc();
        }
        @Override
        public int getMaMnc() {
            return instance.getMaMnc();
        }
        public Builder setMaMnc(int value) {
            copyOnWrite();
            AppMeta.setMaMnc2(instance, value);
            return this;
        }
        public Builder clearMaMnc() {  copyOnWrite();
            AppMeta.clearMaMnc2(instance);
            return this;
        }

        @Override
        public int getMaMcCacheLimit() {
            return instance.getMaMcCacheLimit();
        }
        public Builder setMaMcCacheLimit(int value) {
            copyOnWrite();
            AppMeta.setMaMcCacheLimit2(instance, value);
            return this;
        }
        public Builder clearMaMcCacheLimit() {  copyOnWrite();
            AppMeta.clearMaMcCacheLimit2(instance);
            return this;
        }

        @Override
        public int getMaMaxMc() {
            return instance.getMaMaxMc();
        }
        public Builder setMaMaxMc(int value) {
            copyOnWrite();
            AppMeta.setMaMaxMc2(instance, value);
            return this;
        }
        public Builder clearMaMaxMc() {  copyOnWrite();
            AppMeta.clearMaMaxMc2(instance);
            return this;
        }

        @Override
        public String getMaAuthState() {
            return instance.getMaAuthState();
        }
        @Override
        public ByteString getMaAuthStateBytes() {
            return instance.getMaAuthStateBytes();
        }
        public Builder setMaAuthState(
                String value) {
            copyOnWrite();
            AppMeta.setMaAuthState2(instance, value);
            return this;
        }
        public Builder clearMaAuthState() {  copyOnWrite();
            AppMeta.clearMaAuthState2(instance);
            return this;
        }
        public Builder setMaAuthStateBytes(
                ByteString value) {
            copyOnWrite();
            AppMeta.setMaAuthStateBytes2(instance, value);
            return this;
        }

        @Override
        public boolean hasMaDeviceIpv4() {
            return instance.hasMaDeviceIpv4();
        }
        @Override
        public String getMaDeviceIpv4() {
            return instance.getMaDeviceIpv4();
        }
        @Override
        public ByteString getMaDeviceIpv4Bytes() {
            return instance.getMaDeviceIpv4Bytes();
        }
        public Builder setMaDeviceIpv4(
                String value) {
            copyOnWrite();
            AppMeta.setMaDeviceIpv42(instance, value);
            return this;
        }
        public Builder clearMaDeviceIpv4() {  copyOnWrite();
            AppMeta.clearMaDeviceIpv42(instance);
            return this;
        }
        public Builder setMaDeviceIpv4Bytes(
                ByteString value) {
            copyOnWrite();
            AppMeta.setMaDeviceIpv4Bytes2(instance, value);
            return this;
        }

        @Override
        public long getMaLaunchId() {
            return instance.getMaLaunchId();
        }
        public Builder setMaLaunchId(long value) {
            copyOnWrite();
            AppMeta.setMaLaunchId2(instance, value);
            return this;
        }
        public Builder clearMaLaunchId() {  copyOnWrite();
            AppMeta.clearMaLaunchId2(instance);
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AppMeta();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "maFingerprintApp_",
                        "maAttempt_",
                        "maInteractionType_",
                        "maConnectionType_",
                        "maAppCity_",
                        "maCountryIso_",
                        "maOperatorName_",
                        "maDeviceIpv6_",
                        "maMcc_",
                        "maMnc_",
                        "maMcCacheLimit_",
                        "maMaxMc_",
                        "maAuthState_",
                        "maDeviceIpv4_",
                        "maLaunchId_",
                };
                // Encoded field layout read by the protobuf runtime
                String info =
                        "\u0000\u000f\u0000\u0001\u0001\u000f\u000f\u0000\u0000\u0000\u0001\u0208\u0002\u0004" +
                        "\u0003\u0208\u0004\u1208\u0000\u0005\u1208\u0001\u0006\u1208\u0002\u0007\u1208\u0003" +
                        "\b\u1208\u0004\t\u1004\u0005\n\u1004\u0006\u000b\u0004\f\u0004\r\u0208\u000e" +
                        "\u1208\u0007\u000f\u0002";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<AppMeta> parser = PARSER;
                if (parser == null) {
                    synchronized (AppMeta.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final AppMeta DEFAULT_INSTANCE;
    static {
        AppMeta defaultInstance = new AppMeta();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                AppMeta.class, defaultInstance);
    }

    public static AppMeta getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<AppMeta> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private static volatile Parser<AppMeta> PARSER;
}
