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

public final class MmMeta extends GeneratedMessageLite<MmMeta, MmMeta.Builder>
        implements MmMetaOrBuilder {
    public static final int APP_META_FIELD_NUMBER = 7;
    public static final int APP_STATIC_FIELD_NUMBER = 8;
    public static final int MA_CLIENT_ID_FIELD_NUMBER = 1;
    public static final int MA_LANGUAGE_FIELD_NUMBER = 5;
    public static final int MA_R_FIELD_NUMBER = 2;
    public static final int MA_SR_FIELD_NUMBER = 4;
    public static final int META_SESSION_FIELD_NUMBER = 6;
    private static final MmMeta DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private AppMeta appMeta_;
    private AppStatic appStatic_;
    private int bitField0_;
    private long maR_;
    private MetaSession metaSession_;
    private String maClientId_ = "";
    private String maSr_ = "";
    private String maLanguage_ = "";

    static {
        MmMeta mmMeta = new MmMeta();
        DEFAULT_INSTANCE = mmMeta;
        GeneratedMessageLite.registerDefaultInstance(MmMeta.class, mmMeta);
    }

    private MmMeta() {
    }

    private void clearAppMeta() {
        this.appMeta_ = null;
        this.bitField0_ &= -2;
    }

    private void clearAppStatic() {
        this.appStatic_ = null;
        this.bitField0_ &= -3;
    }

    private void clearMaClientId() {
        this.maClientId_ = getDefaultInstance().getMaClientId();
    }

    private void clearMaLanguage() {
        this.maLanguage_ = getDefaultInstance().getMaLanguage();
    }

    private void clearMaR() {
        this.maR_ = 0L;
    }

    private void clearMaSr() {
        this.maSr_ = getDefaultInstance().getMaSr();
    }

    private void clearMetaSession() {
        this.metaSession_ = null;
    }

    public static MmMeta getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeAppMeta(AppMeta appMeta) {
        appMeta.getClass();
        AppMeta appMeta2 = this.appMeta_;
        if (appMeta2 != null
                && appMeta2 != AppMeta.getDefaultInstance()) {
            this.appMeta_ =
                    (AppMeta) ((AppMeta.Builder) AppMeta.newBuilder(this.appMeta_)
                            .mergeFrom(appMeta)).buildPartial();
        } else {
            this.appMeta_ = appMeta;
        }
        this.bitField0_ |= 1;
    }

    private void mergeAppStatic(AppStatic appStatic) {
        appStatic.getClass();
        AppStatic appStatic2 = this.appStatic_;
        if (appStatic2 != null
                && appStatic2 != AppStatic.getDefaultInstance()) {
            this.appStatic_ =
                    (AppStatic) ((AppStatic.Builder) AppStatic.newBuilder(this.appStatic_)
                            .mergeFrom(appStatic)).buildPartial();
        } else {
            this.appStatic_ = appStatic;
        }
        this.bitField0_ |= 2;
    }

    private void mergeMetaSession(MetaSession metaSession) {
        metaSession.getClass();
        MetaSession metaSession2 = this.metaSession_;
        if (metaSession2 != null
                && metaSession2 != MetaSession.getDefaultInstance()) {
            this.metaSession_ =
                    (MetaSession) ((MetaSession.Builder) MetaSession.newBuilder(this.metaSession_)
                            .mergeFrom(metaSession)).buildPartial();
        } else {
            this.metaSession_ = metaSession;
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(MmMeta mmMeta) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(mmMeta);
    }

    public static MmMeta parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static MmMeta parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAppMeta(AppMeta appMeta) {
        appMeta.getClass();
        this.appMeta_ = appMeta;
        this.bitField0_ |= 1;
    }

    private void setAppStatic(AppStatic appStatic) {
        appStatic.getClass();
        this.appStatic_ = appStatic;
        this.bitField0_ |= 2;
    }

    private void setMaClientId(String str) {
        str.getClass();
        this.maClientId_ = str;
    }

    private void setMaClientIdBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.maClientId_ = bytes.toStringUtf8();
    }

    private void setMaLanguage(String str) {
        str.getClass();
        this.maLanguage_ = str;
    }

    private void setMaLanguageBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.maLanguage_ = bytes.toStringUtf8();
    }

    private void setMaR(long value) {
        this.maR_ = value;
    }

    private void setMaSr(String str) {
        str.getClass();
        this.maSr_ = str;
    }

    private void setMaSrBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.maSr_ = bytes.toStringUtf8();
    }

    private void setMetaSession(MetaSession metaSession) {
        metaSession.getClass();
        this.metaSession_ = metaSession;
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<MmMeta, Builder>
            implements MmMetaOrBuilder {
        private Builder() {
            super(MmMeta.DEFAULT_INSTANCE);
        }

        public Builder clearAppMeta() {
            copyOnWrite();
            ((MmMeta) this.instance).clearAppMeta();
            return this;
        }

        public Builder clearAppStatic() {
            copyOnWrite();
            ((MmMeta) this.instance).clearAppStatic();
            return this;
        }

        public Builder clearMaClientId() {
            copyOnWrite();
            ((MmMeta) this.instance).clearMaClientId();
            return this;
        }

        public Builder clearMaLanguage() {
            copyOnWrite();
            ((MmMeta) this.instance).clearMaLanguage();
            return this;
        }

        public Builder clearMaR() {
            copyOnWrite();
            ((MmMeta) this.instance).clearMaR();
            return this;
        }

        public Builder clearMaSr() {
            copyOnWrite();
            ((MmMeta) this.instance).clearMaSr();
            return this;
        }

        public Builder clearMetaSession() {
            copyOnWrite();
            ((MmMeta) this.instance).clearMetaSession();
            return this;
        }

        @Override
        public AppMeta getAppMeta() {
            return ((MmMeta) this.instance).getAppMeta();
        }

        @Override
        public AppStatic getAppStatic() {
            return ((MmMeta) this.instance).getAppStatic();
        }

        @Override
        public String getMaClientId() {
            return ((MmMeta) this.instance).getMaClientId();
        }

        @Override
        public ByteString getMaClientIdBytes() {
            return ((MmMeta) this.instance).getMaClientIdBytes();
        }

        @Override
        public String getMaLanguage() {
            return ((MmMeta) this.instance).getMaLanguage();
        }

        @Override
        public ByteString getMaLanguageBytes() {
            return ((MmMeta) this.instance).getMaLanguageBytes();
        }

        @Override
        public long getMaR() {
            return ((MmMeta) this.instance).getMaR();
        }

        @Override
        public String getMaSr() {
            return ((MmMeta) this.instance).getMaSr();
        }

        @Override
        public ByteString getMaSrBytes() {
            return ((MmMeta) this.instance).getMaSrBytes();
        }

        @Override
        public MetaSession getMetaSession() {
            return ((MmMeta) this.instance).getMetaSession();
        }

        @Override
        public boolean hasAppMeta() {
            return ((MmMeta) this.instance).hasAppMeta();
        }

        @Override
        public boolean hasAppStatic() {
            return ((MmMeta) this.instance).hasAppStatic();
        }

        @Override
        public boolean hasMetaSession() {
            return ((MmMeta) this.instance).hasMetaSession();
        }

        public Builder mergeAppMeta(AppMeta appMeta) {
            copyOnWrite();
            ((MmMeta) this.instance).mergeAppMeta(appMeta);
            return this;
        }

        public Builder mergeAppStatic(AppStatic appStatic) {
            copyOnWrite();
            ((MmMeta) this.instance).mergeAppStatic(appStatic);
            return this;
        }

        public Builder mergeMetaSession(MetaSession metaSession) {
            copyOnWrite();
            ((MmMeta) this.instance).mergeMetaSession(metaSession);
            return this;
        }

        public Builder setAppMeta(AppMeta appMeta) {
            copyOnWrite();
            ((MmMeta) this.instance).setAppMeta(appMeta);
            return this;
        }

        public Builder setAppMeta(AppMeta.Builder builder) {
            copyOnWrite();
            ((MmMeta) this.instance).setAppMeta((AppMeta) builder.build());
            return this;
        }

        public Builder setAppStatic(AppStatic appStatic) {
            copyOnWrite();
            ((MmMeta) this.instance).setAppStatic(appStatic);
            return this;
        }

        public Builder setAppStatic(AppStatic.Builder builder) {
            copyOnWrite();
            ((MmMeta) this.instance).setAppStatic((AppStatic) builder.build());
            return this;
        }

        public Builder setMaClientId(String str) {
            copyOnWrite();
            ((MmMeta) this.instance).setMaClientId(str);
            return this;
        }

        public Builder setMaClientIdBytes(ByteString bytes) {
            copyOnWrite();
            ((MmMeta) this.instance).setMaClientIdBytes(bytes);
            return this;
        }

        public Builder setMaLanguage(String str) {
            copyOnWrite();
            ((MmMeta) this.instance).setMaLanguage(str);
            return this;
        }

        public Builder setMaLanguageBytes(ByteString bytes) {
            copyOnWrite();
            ((MmMeta) this.instance).setMaLanguageBytes(bytes);
            return this;
        }

        public Builder setMaR(long value) {
            copyOnWrite();
            ((MmMeta) this.instance).setMaR(value);
            return this;
        }

        public Builder setMaSr(String str) {
            copyOnWrite();
            ((MmMeta) this.instance).setMaSr(str);
            return this;
        }

        public Builder setMaSrBytes(ByteString bytes) {
            copyOnWrite();
            ((MmMeta) this.instance).setMaSrBytes(bytes);
            return this;
        }

        public Builder setMetaSession(MetaSession metaSession) {
            copyOnWrite();
            ((MmMeta) this.instance).setMetaSession(metaSession);
            return this;
        }

        public Builder setMetaSession(MetaSession.Builder builder) {
            copyOnWrite();
            ((MmMeta) this.instance).setMetaSession((MetaSession) builder.build());
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0007\0\u0001\u0001\b\u0007\0\0\0\u0001\u0208\u0002\u0002\u0004\u0208\u0005\u0208\u0006\t\u0007\u1009\0\b\u1009\u0001", new Object[]{"bitField0_", "maClientId_", "maR_", "maSr_", "maLanguage_", "metaSession_", "appMeta_", "appStatic_"});
            case 3:
                return new MmMeta();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (MmMeta.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public AppMeta getAppMeta() {
        AppMeta appMeta = this.appMeta_;
        return appMeta == null ? AppMeta.getDefaultInstance() : appMeta;
    }

    @Override
    public AppStatic getAppStatic() {
        AppStatic appStatic = this.appStatic_;
        return appStatic == null ? AppStatic.getDefaultInstance() : appStatic;
    }

    @Override
    public String getMaClientId() {
        return this.maClientId_;
    }

    @Override
    public ByteString getMaClientIdBytes() {
        return ByteString.copyFromUtf8(this.maClientId_);
    }

    @Override
    public String getMaLanguage() {
        return this.maLanguage_;
    }

    @Override
    public ByteString getMaLanguageBytes() {
        return ByteString.copyFromUtf8(this.maLanguage_);
    }

    @Override
    public long getMaR() {
        return this.maR_;
    }

    @Override
    public String getMaSr() {
        return this.maSr_;
    }

    @Override
    public ByteString getMaSrBytes() {
        return ByteString.copyFromUtf8(this.maSr_);
    }

    @Override
    public MetaSession getMetaSession() {
        MetaSession metaSession = this.metaSession_;
        return metaSession == null ? MetaSession.getDefaultInstance() : metaSession;
    }

    @Override
    public boolean hasAppMeta() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public boolean hasAppStatic() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public boolean hasMetaSession() {
        return this.metaSession_ != null;
    }

    public static MmMeta parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static MmMeta parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static MmMeta parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static MmMeta parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static MmMeta parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static MmMeta parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistry);
    }

    public static MmMeta parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static MmMeta parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static MmMeta parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MmMeta parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
