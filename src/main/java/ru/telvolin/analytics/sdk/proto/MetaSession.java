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

public final class MetaSession extends GeneratedMessageLite<MetaSession, MetaSession.Builder> implements MetaSessionOrBuilder {
    private static final MetaSession DEFAULT_INSTANCE;
    public static final int MA_DEV_SC_FIELD_NUMBER = 4;
    public static final int MA_MC_FIELD_NUMBER = 2;
    public static final int MA_SC_FIELD_NUMBER = 3;
    public static final int MA_SID_FIELD_NUMBER = 1;
    private static volatile Parser PARSER;
    private int bitField0_;
    private int maDevSc_;
    private long maMc_;
    private long maSc_;
    private String maSid_ = "";

    static {
        MetaSession defaultInstance = new MetaSession();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(MetaSession.class, defaultInstance);
    }

    private MetaSession() {
    }

    private void clearMaDevSc() {
        this.bitField0_ &= -2;
        this.maDevSc_ = 0;
    }

    private void clearMaMc() {
        this.maMc_ = 0;
    }

    private void clearMaSc() {
        this.maSc_ = 0;
    }

    private void clearMaSid() {
        this.maSid_ = getDefaultInstance().getMaSid();
    }

    // Static accessors through which the Builder mutates its wrapped instance.
    public static void accessClearMaDevSc(MetaSession session) {
        session.clearMaDevSc();
    }

    public static void accessClearMaMc(MetaSession session) {
        session.clearMaMc();
    }

    public static void accessClearMaSc(MetaSession session) {
        session.clearMaSc();
    }

    public static MetaSession getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void accessClearMaSid(MetaSession session) {
        session.clearMaSid();
    }

    public static void accessSetMaDevSc(MetaSession session, int value) {
        session.setMaDevSc(value);
    }

    public static void accessSetMaMc(MetaSession session, long value) {
        session.setMaMc(value);
    }

    public static void accessSetMaSc(MetaSession session, long value) {
        session.setMaSc(value);
    }

    public static void accessSetMaSid(MetaSession session, String value) {
        session.setMaSid(value);
    }

    public static void accessSetMaSidBytes(MetaSession session, ByteString value) {
        session.setMaSidBytes(value);
    }

    public static MetaSession accessDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(MetaSession metaSession) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.createBuilder(metaSession));
    }

    public static MetaSession parseDelimitedFrom(InputStream input) throws IOException {
        return (MetaSession) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MetaSession parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MetaSession) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MetaSession parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (MetaSession) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MetaSession parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MetaSession) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MetaSession parseFrom(CodedInputStream input) throws IOException {
        return (MetaSession) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MetaSession parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MetaSession) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MetaSession parseFrom(InputStream input) throws IOException {
        return (MetaSession) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MetaSession parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MetaSession) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MetaSession parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (MetaSession) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MetaSession parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MetaSession) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MetaSession parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (MetaSession) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MetaSession parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MetaSession) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setMaDevSc(int value) {
        this.bitField0_ |= 1;
        this.maDevSc_ = value;
    }

    private void setMaMc(long value) {
        this.maMc_ = value;
    }

    private void setMaSc(long value) {
        this.maSc_ = value;
    }

    private void setMaSid(String value) {
        value.getClass();
        this.maSid_ = value;
    }

    private void setMaSidBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.maSid_ = value.toStringUtf8();
    }

    // Dispatches on the ordinal of the requested MethodToInvoke.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 5:
                return DEFAULT_INSTANCE;
            case 3:
                return new MetaSession();
            case 4:
                return new Builder(0);
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u0002\u0003\u0002\u0004\u1004\u0000", new Object[]{"bitField0_", "maSid_", "maMc_", "maSc_", "maDevSc_"});
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (MetaSession.class) {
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
    public int getMaDevSc() {
        return this.maDevSc_;
    }

    @Override
    public long getMaMc() {
        return this.maMc_;
    }

    @Override
    public long getMaSc() {
        return this.maSc_;
    }

    @Override
    public String getMaSid() {
        return this.maSid_;
    }

    @Override
    public ByteString getMaSidBytes() {
        return ByteString.copyFromUtf8(this.maSid_);
    }

    @Override
    public boolean hasMaDevSc() {
        return (this.bitField0_ & 1) != 0;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<MetaSession, Builder> implements MetaSessionOrBuilder {
        public Builder(int unused) {
            this();
        }

        public Builder clearMaDevSc() {
            copyOnWrite();
            MetaSession.accessClearMaDevSc((MetaSession) instance);
            return this;
        }

        public Builder clearMaMc() {
            copyOnWrite();
            MetaSession.accessClearMaMc((MetaSession) instance);
            return this;
        }

        public Builder clearMaSc() {
            copyOnWrite();
            MetaSession.accessClearMaSc((MetaSession) instance);
            return this;
        }

        public Builder clearMaSid() {
            copyOnWrite();
            MetaSession.accessClearMaSid((MetaSession) instance);
            return this;
        }

        @Override
        public int getMaDevSc() {
            return ((MetaSession) instance).getMaDevSc();
        }

        @Override
        public long getMaMc() {
            return ((MetaSession) instance).getMaMc();
        }

        @Override
        public long getMaSc() {
            return ((MetaSession) instance).getMaSc();
        }

        @Override
        public String getMaSid() {
            return ((MetaSession) instance).getMaSid();
        }

        @Override
        public ByteString getMaSidBytes() {
            return ((MetaSession) instance).getMaSidBytes();
        }

        @Override
        public boolean hasMaDevSc() {
            return ((MetaSession) instance).hasMaDevSc();
        }

        public Builder setMaDevSc(int value) {
            copyOnWrite();
            MetaSession.accessSetMaDevSc((MetaSession) instance, value);
            return this;
        }

        public Builder setMaMc(long value) {
            copyOnWrite();
            MetaSession.accessSetMaMc((MetaSession) instance, value);
            return this;
        }

        public Builder setMaSc(long value) {
            copyOnWrite();
            MetaSession.accessSetMaSc((MetaSession) instance, value);
            return this;
        }

        public Builder setMaSid(String value) {
            copyOnWrite();
            MetaSession.accessSetMaSid((MetaSession) instance, value);
            return this;
        }

        public Builder setMaSidBytes(ByteString value) {
            copyOnWrite();
            MetaSession.accessSetMaSidBytes((MetaSession) instance, value);
            return this;
        }

        private Builder() {
            super(MetaSession.accessDefaultInstance());
        }
    }
}
