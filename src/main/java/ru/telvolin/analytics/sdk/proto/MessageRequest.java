package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class MessageRequest extends GeneratedMessageLite<MessageRequest, MessageRequest.Builder> implements MessageRequestOrBuilder {
    private static final MessageRequest DEFAULT_INSTANCE;
    public static final int MM_EVENT_FIELD_NUMBER = 1;
    public static final int MM_META_FIELD_NUMBER = 2;
    private static volatile Parser PARSER;
    private MmEvent mmEvent_;
    private MmMeta mmMeta_;

    static {
        MessageRequest defaultInstance = new MessageRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(MessageRequest.class, defaultInstance);
    }

    private MessageRequest() {
    }

    private void clearMmEvent() {
        this.mmEvent_ = null;
    }

    private void clearMmMeta() {
        this.mmMeta_ = null;
    }

    // Static accessors through which the Builder mutates its wrapped instance.
    public static void accessClearMmEvent(MessageRequest request) {
        request.clearMmEvent();
    }

    public static void accessClearMmMeta(MessageRequest request) {
        request.clearMmMeta();
    }

    public static void accessMergeMmEvent(MessageRequest request, MmEvent event) {
        request.mergeMmEvent(event);
    }

    public static MessageRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void accessMergeMmMeta(MessageRequest request, MmMeta meta) {
        request.mergeMmMeta(meta);
    }

    public static void accessSetMmEvent(MessageRequest request, MmEvent event) {
        request.setMmEvent(event);
    }

    public static void accessSetMmMeta(MessageRequest request, MmMeta meta) {
        request.setMmMeta(meta);
    }

    public static MessageRequest accessDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeMmEvent(MmEvent value) {
        value.getClass();
        MmEvent mmEvent = this.mmEvent_;
        if (mmEvent == null || mmEvent == MmEvent.getDefaultInstance()) {
            this.mmEvent_ = value;
        } else {
            this.mmEvent_ = (MmEvent) ((MmEvent.Builder) MmEvent.newBuilder(this.mmEvent_).mergeFrom((GeneratedMessageLite) value)).buildPartial();
        }
    }

    private void mergeMmMeta(MmMeta value) {
        value.getClass();
        MmMeta mmMeta = this.mmMeta_;
        if (mmMeta == null || mmMeta == MmMeta.getDefaultInstance()) {
            this.mmMeta_ = value;
        } else {
            this.mmMeta_ = (MmMeta) ((ru.telvolin.analytics.sdk.proto.MmMeta.Builder) MmMeta.newBuilder(this.mmMeta_).mergeFrom((GeneratedMessageLite) value)).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(MessageRequest request) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.createBuilder(request));
    }

    public static MessageRequest parseDelimitedFrom(InputStream input) throws IOException {
        return (MessageRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MessageRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (MessageRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MessageRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageRequest parseFrom(CodedInputStream input) throws IOException {
        return (MessageRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MessageRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageRequest parseFrom(InputStream input) throws IOException {
        return (MessageRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MessageRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (MessageRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MessageRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (MessageRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MessageRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setMmEvent(MmEvent value) {
        value.getClass();
        this.mmEvent_ = value;
    }

    private void setMmMeta(MmMeta value) {
        value.getClass();
        this.mmMeta_ = value;
    }

    // Dispatches on the ordinal of the requested MethodToInvoke.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 5:
                return DEFAULT_INSTANCE;
            case 3:
                return new MessageRequest();
            case 4:
                return new Builder(0);
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t", new Object[]{"mmEvent_", "mmMeta_"});
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (MessageRequest.class) {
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
    public MmEvent getMmEvent() {
        MmEvent mmEvent = this.mmEvent_;
        return mmEvent == null ? MmEvent.getDefaultInstance() : mmEvent;
    }

    @Override
    public MmMeta getMmMeta() {
        MmMeta mmMeta = this.mmMeta_;
        return mmMeta == null ? MmMeta.getDefaultInstance() : mmMeta;
    }

    @Override
    public boolean hasMmEvent() {
        return this.mmEvent_ != null;
    }

    @Override
    public boolean hasMmMeta() {
        return this.mmMeta_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<MessageRequest, Builder> implements MessageRequestOrBuilder {
        public Builder(int unused) {
            this();
        }

        public Builder clearMmEvent() {
            copyOnWrite();
            MessageRequest.accessClearMmEvent((MessageRequest) instance);
            return this;
        }

        public Builder clearMmMeta() {
            copyOnWrite();
            MessageRequest.accessClearMmMeta((MessageRequest) instance);
            return this;
        }

        @Override
        public MmEvent getMmEvent() {
            return ((MessageRequest) instance).getMmEvent();
        }

        @Override
        public MmMeta getMmMeta() {
            return ((MessageRequest) instance).getMmMeta();
        }

        @Override
        public boolean hasMmEvent() {
            return ((MessageRequest) instance).hasMmEvent();
        }

        @Override
        public boolean hasMmMeta() {
            return ((MessageRequest) instance).hasMmMeta();
        }

        public Builder mergeMmEvent(MmEvent event) {
            copyOnWrite();
            MessageRequest.accessMergeMmEvent((MessageRequest) instance, event);
            return this;
        }

        public Builder mergeMmMeta(MmMeta meta) {
            copyOnWrite();
            MessageRequest.accessMergeMmMeta((MessageRequest) instance, meta);
            return this;
        }

        public Builder setMmEvent(MmEvent event) {
            copyOnWrite();
            MessageRequest.accessSetMmEvent((MessageRequest) instance, event);
            return this;
        }

        public Builder setMmMeta(MmMeta meta) {
            copyOnWrite();
            MessageRequest.accessSetMmMeta((MessageRequest) instance, meta);
            return this;
        }

        private Builder() {
            super(MessageRequest.accessDefaultInstance());
        }

        public Builder setMmEvent(MmEvent.Builder builder) {
            copyOnWrite();
            MessageRequest.accessSetMmEvent((MessageRequest) instance, (MmEvent) builder.build());
            return this;
        }

        public Builder setMmMeta(MmMeta.Builder builder) {
            copyOnWrite();
            MessageRequest.accessSetMmMeta((MessageRequest) instance, (MmMeta) builder.build());
            return this;
        }
    }
}
