package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.Parser;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Internal;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ByteString;
import com.google.protobuf.AbstractMessageLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class ListMapsField extends GeneratedMessageLite<ListMapsField, ListMapsField.Builder> implements ListMapsFieldOrBuilder {
    private static final ListMapsField DEFAULT_INSTANCE;
    public static final int MAP_FIELDS_LIST_FIELD_NUMBER = 1;
    private static volatile Parser<ListMapsField> PARSER = null;
    private Internal.ProtobufList<MapField> mapFieldsList_ = GeneratedMessageLite.emptyProtobufList();

    private ListMapsField() {
    }

    private void addAllMapFieldsList(Iterable<? extends MapField> iterable) {
        ensureMapFieldsListIsMutable();
        AbstractMessageLite.addAll(iterable, this.mapFieldsList_);
    }

    private void addMapFieldsList(MapField mapField) {
        mapField.getClass();
        ensureMapFieldsListIsMutable();
        this.mapFieldsList_.add(mapField);
    }

    private void clearMapFieldsList() {
        this.mapFieldsList_ = GeneratedMessageLite.emptyProtobufList();
    }

    public static void addAllMapFieldsList2(ListMapsField listMapsField, Iterable iterable) {
        listMapsField.addAllMapFieldsList(iterable);
    }

    private void ensureMapFieldsListIsMutable() {
        Internal.ProtobufList<MapField> list = this.mapFieldsList_;
        if (!list.isModifiable()) {
            this.mapFieldsList_ = GeneratedMessageLite.mutableCopy(list);
        }
    }

    public static void addMapFieldsList3(ListMapsField listMapsField, int i, MapField mapField) {
        listMapsField.addMapFieldsList(i, mapField);
    }

    public static void addMapFieldsList2(ListMapsField listMapsField, MapField mapField) {
        listMapsField.addMapFieldsList(mapField);
    }

    public static ListMapsField getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void clearMapFieldsList2(ListMapsField listMapsField) {
        listMapsField.clearMapFieldsList();
    }

    public static void removeMapFieldsList2(ListMapsField listMapsField, int i) {
        listMapsField.removeMapFieldsList(i);
    }

    public static void setMapFieldsList2(ListMapsField listMapsField, int i, MapField mapField) {
        listMapsField.setMapFieldsList(i, mapField);
    }

    public static ListMapsField defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ListMapsField parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ListMapsField parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<ListMapsField> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeMapFieldsList(int i) {
        ensureMapFieldsListIsMutable();
        this.mapFieldsList_.remove(i);
    }

    private void setMapFieldsList(int i, MapField mapField) {
        mapField.getClass();
        ensureMapFieldsListIsMutable();
        this.mapFieldsList_.set(i, mapField);
    }

    @Override // com.google.protobuf.g0_2
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"mapFieldsList_", MapField.class});
            case 3:
                return new ListMapsField();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<ListMapsField> parser = PARSER;
                if (parser == null) {
                    synchronized (ListMapsField.class) {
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

    @Override // ru.telvolin.analytics.sdk.proto.ListMapsFieldOrBuilder
    public MapField getMapFieldsList(int i) {
        return this.mapFieldsList_.get(i);
    }

    @Override // ru.telvolin.analytics.sdk.proto.ListMapsFieldOrBuilder
    public int getMapFieldsListCount() {
        return this.mapFieldsList_.size();
    }

    @Override // ru.telvolin.analytics.sdk.proto.ListMapsFieldOrBuilder
    public List<MapField> getMapFieldsListList() {
        return this.mapFieldsList_;
    }

    public MapFieldOrBuilder getMapFieldsListOrBuilder(int i) {
        return this.mapFieldsList_.get(i);
    }

    public List<? extends MapFieldOrBuilder> getMapFieldsListOrBuilderList() {
        return this.mapFieldsList_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ListMapsField, Builder> implements ListMapsFieldOrBuilder {
        public Builder(int i) {
            this();
        }

        public Builder addAllMapFieldsList(Iterable<? extends MapField> iterable) {
            copyOnWrite();
            ListMapsField.addAllMapFieldsList2((ListMapsField) this.instance, iterable);
            return this;
        }

        public Builder addMapFieldsList(MapField mapField) {
            copyOnWrite();
            ListMapsField.addMapFieldsList2((ListMapsField) this.instance, mapField);
            return this;
        }

        public Builder clearMapFieldsList() {
            copyOnWrite();
            ListMapsField.clearMapFieldsList2((ListMapsField) this.instance);
            return this;
        }

        @Override // ru.telvolin.analytics.sdk.proto.ListMapsFieldOrBuilder
        public MapField getMapFieldsList(int i) {
            return ((ListMapsField) this.instance).getMapFieldsList(i);
        }

        @Override // ru.telvolin.analytics.sdk.proto.ListMapsFieldOrBuilder
        public int getMapFieldsListCount() {
            return ((ListMapsField) this.instance).getMapFieldsListCount();
        }

        @Override // ru.telvolin.analytics.sdk.proto.ListMapsFieldOrBuilder
        public List<MapField> getMapFieldsListList() {
            return Collections.unmodifiableList(((ListMapsField) this.instance).getMapFieldsListList());
        }

        public Builder removeMapFieldsList(int i) {
            copyOnWrite();
            ListMapsField.removeMapFieldsList2((ListMapsField) this.instance, i);
            return this;
        }

        public Builder setMapFieldsList(int i, MapField mapField) {
            copyOnWrite();
            ListMapsField.setMapFieldsList2((ListMapsField) this.instance, i, mapField);
            return this;
        }

        public Builder addMapFieldsList(int i, MapField mapField) {
            copyOnWrite();
            ListMapsField.addMapFieldsList3((ListMapsField) this.instance, i, mapField);
            return this;
        }

        public Builder setMapFieldsList(int i, MapField.Builder builder) {
            copyOnWrite();
            ListMapsField.setMapFieldsList2((ListMapsField) this.instance, i, (MapField) builder.build());
            return this;
        }

        public Builder addMapFieldsList(MapField.Builder builder) {
            copyOnWrite();
            ListMapsField.addMapFieldsList2((ListMapsField) this.instance, (MapField) builder.build());
            return this;
        }

        public Builder addMapFieldsList(int i, MapField.Builder builder) {
            copyOnWrite();
            ListMapsField.addMapFieldsList3((ListMapsField) this.instance, i, (MapField) builder.build());
            return this;
        }

        private Builder() {
            super(ListMapsField.defaultInstance());
        }
    }

    public static Builder newBuilder(ListMapsField listMapsField) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(listMapsField);
    }

    public static ListMapsField parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static ListMapsField parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static ListMapsField parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static ListMapsField parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    private void addMapFieldsList(int i, MapField mapField) {
        mapField.getClass();
        ensureMapFieldsListIsMutable();
        this.mapFieldsList_.add(i, mapField);
    }

    public static ListMapsField parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ListMapsField parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ListMapsField parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ListMapsField parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static ListMapsField parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ListMapsField parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    static {
        ListMapsField listMapsField = new ListMapsField();
        DEFAULT_INSTANCE = listMapsField;
        GeneratedMessageLite.registerDefaultInstance(ListMapsField.class, listMapsField);
    }
}
