package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.NullValue;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Value extends GeneratedMessageLite<Value, Value.Builder> implements ValueOrBuilder {
    public static final int BOOL_VALUE_FIELD_NUMBER = 5;
    public static final int DOUBLE_VALUE_FIELD_NUMBER = 4;
    public static final int LONG_VALUE_FIELD_NUMBER = 3;
    public static final int MAP_OF_VALUES_FIELD_NUMBER = 6;
    public static final int MAP_OF_VALUES_LIST_FIELD_NUMBER = 7;
    public static final int NULL_VALUE_FIELD_NUMBER = 1;
    public static final int STRING_VALUE_FIELD_NUMBER = 2;
    private static final Value DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private Object kind_;
    private int kindCase_ = 0;

    static {
        Value value = new Value();
        DEFAULT_INSTANCE = value;
        GeneratedMessageLite.registerDefaultInstance(Value.class, value);
    }

    private Value() {
    }

    public static void clearBoolValueOf(Value value) {
        value.clearBoolValue();
    }

    public static void clearDoubleValueOf(Value value) {
        value.clearDoubleValue();
    }

    public static void clearKindOf(Value value) {
        value.clearKind();
    }

    public static void clearLongValueOf(Value value) {
        value.clearLongValue();
    }

    public static void clearMapOfValuesListOf(Value value) {
        value.clearMapOfValuesList();
    }

    public static void clearMapOfValuesOf(Value value) {
        value.clearMapOfValues();
    }

    public static void clearNullValueOf(Value value) {
        value.clearNullValue();
    }

    public static void clearStringValueOf(Value value) {
        value.clearStringValue();
    }

    public static Value getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void mergeMapOfValuesListOf(Value value, ListMapsField listMapsField) {
        value.mergeMapOfValuesList(listMapsField);
    }

    public static void mergeMapOfValuesOf(Value value, MapField mapField) {
        value.mergeMapOfValues(mapField);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setBoolValueOf(Value value, boolean z) {
        value.setBoolValue(z);
    }

    public static void setDoubleValueOf(Value value, double d) {
        value.setDoubleValue(d);
    }

    public static void setLongValueOf(Value value, long j) {
        value.setLongValue(j);
    }

    public static void setMapOfValuesListOf(Value value, ListMapsField listMapsField) {
        value.setMapOfValuesList(listMapsField);
    }

    public static void setMapOfValuesOf(Value value, MapField mapField) {
        value.setMapOfValues(mapField);
    }

    public static void setNullValueOf(Value value, NullValue nullValue) {
        value.setNullValue(nullValue);
    }

    public static void setNullValueValueOf(Value value, int i) {
        value.setNullValueValue(i);
    }

    public static void setStringValueBytesOf(Value value, ByteString byteString) {
        value.setStringValueBytes(byteString);
    }

    public static void setStringValueOf(String str, Value value) {
        value.setStringValue(str);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void clearBoolValue() {
        if (this.kindCase_ == 5) {
            this.kindCase_ = 0;
            this.kind_ = null;
        }
    }

    private void clearDoubleValue() {
        if (this.kindCase_ == 4) {
            this.kindCase_ = 0;
            this.kind_ = null;
        }
    }

    private void clearKind() {
        this.kindCase_ = 0;
        this.kind_ = null;
    }

    private void clearLongValue() {
        if (this.kindCase_ == 3) {
            this.kindCase_ = 0;
            this.kind_ = null;
        }
    }

    private void clearMapOfValues() {
        if (this.kindCase_ == 6) {
            this.kindCase_ = 0;
            this.kind_ = null;
        }
    }

    private void clearMapOfValuesList() {
        if (this.kindCase_ == 7) {
            this.kindCase_ = 0;
            this.kind_ = null;
        }
    }

    private void clearNullValue() {
        if (this.kindCase_ == 1) {
            this.kindCase_ = 0;
            this.kind_ = null;
        }
    }

    private void clearStringValue() {
        if (this.kindCase_ == 2) {
            this.kindCase_ = 0;
            this.kind_ = null;
        }
    }

    private void mergeMapOfValues(MapField mapField) {
        mapField.getClass();
        if (this.kindCase_ == 6 && this.kind_ != MapField.getDefaultInstance()) {
            this.kind_ = ((MapField.Builder) MapField.newBuilder((MapField) this.kind_).mergeFrom(mapField)).buildPartial();
        } else {
            this.kind_ = mapField;
        }
        this.kindCase_ = 6;
    }

    private void mergeMapOfValuesList(ListMapsField listMapsField) {
        listMapsField.getClass();
        if (this.kindCase_ == 7 && this.kind_ != ListMapsField.getDefaultInstance()) {
            this.kind_ = ((ru.telvolin.analytics.sdk.proto.ListMapsField.Builder) ListMapsField.newBuilder((ListMapsField) this.kind_).mergeFrom(listMapsField)).buildPartial();
        } else {
            this.kind_ = listMapsField;
        }
        this.kindCase_ = 7;
    }

    public static Value parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (Value) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Value parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    private void setBoolValue(boolean z) {
        this.kindCase_ = 5;
        this.kind_ = Boolean.valueOf(z);
    }

    private void setDoubleValue(double d) {
        this.kindCase_ = 4;
        this.kind_ = Double.valueOf(d);
    }

    private void setLongValue(long j) {
        this.kindCase_ = 3;
        this.kind_ = Long.valueOf(j);
    }

    private void setMapOfValues(MapField mapField) {
        mapField.getClass();
        this.kind_ = mapField;
        this.kindCase_ = 6;
    }

    private void setMapOfValuesList(ListMapsField listMapsField) {
        listMapsField.getClass();
        this.kind_ = listMapsField;
        this.kindCase_ = 7;
    }

    private void setNullValue(NullValue nullValue) {
        this.kind_ = Integer.valueOf(nullValue.getNumber());
        this.kindCase_ = 1;
    }

    private void setNullValueValue(int i) {
        this.kindCase_ = 1;
        this.kind_ = Integer.valueOf(i);
    }

    private void setStringValue(String str) {
        str.getClass();
        this.kindCase_ = 2;
        this.kind_ = str;
    }

    private void setStringValueBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.kind_ = byteString.toStringUtf8();
        this.kindCase_ = 2;
    }

    @Override
    public boolean getBoolValue() {
        if (this.kindCase_ == 5) {
            return ((Boolean) this.kind_).booleanValue();
        }
        return false;
    }

    @Override
    public double getDoubleValue() {
        if (this.kindCase_ == 4) {
            return ((Double) this.kind_).doubleValue();
        }
        return 0.0d;
    }

    @Override
    public KindCase getKindCase() {
        return KindCase.forNumber(this.kindCase_);
    }

    @Override
    public long getLongValue() {
        if (this.kindCase_ == 3) {
            return ((Long) this.kind_).longValue();
        }
        return 0;
    }

    @Override
    public MapField getMapOfValues() {
        return this.kindCase_ == 6 ? (MapField) this.kind_ : MapField.getDefaultInstance();
    }

    @Override
    public ListMapsField getMapOfValuesList() {
        return this.kindCase_ == 7 ? (ListMapsField) this.kind_ : ListMapsField.getDefaultInstance();
    }

    @Override
    public NullValue getNullValue() {
        if (this.kindCase_ == 1) {
            NullValue forNumber = NullValue.forNumber(((Integer) this.kind_).intValue());
            return forNumber == null ? NullValue.UNRECOGNIZED : forNumber;
        }
        return NullValue.NULL_VALUE;
    }

    @Override
    public int getNullValueValue() {
        if (this.kindCase_ == 1) {
            return ((Integer) this.kind_).intValue();
        }
        return 0;
    }

    @Override
    public String getStringValue() {
        return this.kindCase_ == 2 ? (String) this.kind_ : "";
    }

    @Override
    public ByteString getStringValueBytes() {
        return ByteString.copyFromUtf8(this.kindCase_ == 2 ? (String) this.kind_ : "");
    }

    @Override
    public boolean hasBoolValue() {
        return this.kindCase_ == 5;
    }

    @Override
    public boolean hasDoubleValue() {
        return this.kindCase_ == 4;
    }

    @Override
    public boolean hasLongValue() {
        return this.kindCase_ == 3;
    }

    @Override
    public boolean hasMapOfValues() {
        return this.kindCase_ == 6;
    }

    @Override
    public boolean hasMapOfValuesList() {
        return this.kindCase_ == 7;
    }

    @Override
    public boolean hasNullValue() {
        return this.kindCase_ == 1;
    }

    @Override
    public boolean hasStringValue() {
        return this.kindCase_ == 2;
    }

    public static Value defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder(Value value) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(value);
    }

    public static Value parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Value) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Value parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static Value parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Value parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static Value parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static Value parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistry);
    }

    public static Value parseFrom(InputStream inputStream) throws IOException {
        return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Value parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Value parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Value parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
    }

    public enum KindCase {
        NULL_VALUE(1),
        STRING_VALUE(2),
        LONG_VALUE(3),
        DOUBLE_VALUE(4),
        BOOL_VALUE(5),
        MAP_OF_VALUES(6),
        MAP_OF_VALUES_LIST(7),
        KIND_NOT_SET(0);

        private final int value;

        KindCase(int i) {
            this.value = i;
        }

        public static KindCase forNumber(int i) {
            switch (i) {
                case 0:
                    return KIND_NOT_SET;
                case 1:
                    return NULL_VALUE;
                case 2:
                    return STRING_VALUE;
                case 3:
                    return LONG_VALUE;
                case 4:
                    return DOUBLE_VALUE;
                case 5:
                    return BOOL_VALUE;
                case 6:
                    return MAP_OF_VALUES;
                case 7:
                    return MAP_OF_VALUES_LIST;
                default:
                    return null;
            }
        }

        public int getNumber() {
            return this.value;
        }

        @Deprecated
        public static KindCase valueOf(int i) {
            return forNumber(i);
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Value, Builder> implements ValueOrBuilder {
        public Builder(int i) {
            this();
        }

        public Builder clearBoolValue() {
            copyOnWrite();
            Value.clearBoolValueOf((Value) this.instance);
            return this;
        }

        public Builder clearDoubleValue() {
            copyOnWrite();
            Value.clearDoubleValueOf((Value) this.instance);
            return this;
        }

        public Builder clearKind() {
            copyOnWrite();
            Value.clearKindOf((Value) this.instance);
            return this;
        }

        public Builder clearLongValue() {
            copyOnWrite();
            Value.clearLongValueOf((Value) this.instance);
            return this;
        }

        public Builder clearMapOfValues() {
            copyOnWrite();
            Value.clearMapOfValuesOf((Value) this.instance);
            return this;
        }

        public Builder clearMapOfValuesList() {
            copyOnWrite();
            Value.clearMapOfValuesListOf((Value) this.instance);
            return this;
        }

        public Builder clearNullValue() {
            copyOnWrite();
            Value.clearNullValueOf((Value) this.instance);
            return this;
        }

        public Builder clearStringValue() {
            copyOnWrite();
            Value.clearStringValueOf((Value) this.instance);
            return this;
        }

        @Override
        public boolean getBoolValue() {
            return ((Value) this.instance).getBoolValue();
        }

        @Override
        public double getDoubleValue() {
            return ((Value) this.instance).getDoubleValue();
        }

        @Override
        public KindCase getKindCase() {
            return ((Value) this.instance).getKindCase();
        }

        @Override
        public long getLongValue() {
            return ((Value) this.instance).getLongValue();
        }

        @Override
        public MapField getMapOfValues() {
            return ((Value) this.instance).getMapOfValues();
        }

        @Override
        public ListMapsField getMapOfValuesList() {
            return ((Value) this.instance).getMapOfValuesList();
        }

        @Override
        public NullValue getNullValue() {
            return ((Value) this.instance).getNullValue();
        }

        @Override
        public int getNullValueValue() {
            return ((Value) this.instance).getNullValueValue();
        }

        @Override
        public String getStringValue() {
            return ((Value) this.instance).getStringValue();
        }

        @Override
        public ByteString getStringValueBytes() {
            return ((Value) this.instance).getStringValueBytes();
        }

        @Override
        public boolean hasBoolValue() {
            return ((Value) this.instance).hasBoolValue();
        }

        @Override
        public boolean hasDoubleValue() {
            return ((Value) this.instance).hasDoubleValue();
        }

        @Override
        public boolean hasLongValue() {
            return ((Value) this.instance).hasLongValue();
        }

        @Override
        public boolean hasMapOfValues() {
            return ((Value) this.instance).hasMapOfValues();
        }

        @Override
        public boolean hasMapOfValuesList() {
            return ((Value) this.instance).hasMapOfValuesList();
        }

        @Override
        public boolean hasNullValue() {
            return ((Value) this.instance).hasNullValue();
        }

        @Override
        public boolean hasStringValue() {
            return ((Value) this.instance).hasStringValue();
        }

        public Builder mergeMapOfValues(MapField mapField) {
            copyOnWrite();
            Value.mergeMapOfValuesOf((Value) this.instance, mapField);
            return this;
        }

        public Builder mergeMapOfValuesList(ListMapsField listMapsField) {
            copyOnWrite();
            Value.mergeMapOfValuesListOf((Value) this.instance, listMapsField);
            return this;
        }

        public Builder setBoolValue(boolean z) {
            copyOnWrite();
            Value.setBoolValueOf((Value) this.instance, z);
            return this;
        }

        public Builder setDoubleValue(double d) {
            copyOnWrite();
            Value.setDoubleValueOf((Value) this.instance, d);
            return this;
        }

        public Builder setLongValue(long j) {
            copyOnWrite();
            Value.setLongValueOf((Value) this.instance, j);
            return this;
        }

        public Builder setMapOfValues(MapField mapField) {
            copyOnWrite();
            Value.setMapOfValuesOf((Value) this.instance, mapField);
            return this;
        }

        public Builder setMapOfValuesList(ListMapsField listMapsField) {
            copyOnWrite();
            Value.setMapOfValuesListOf((Value) this.instance, listMapsField);
            return this;
        }

        public Builder setNullValue(NullValue nullValue) {
            copyOnWrite();
            Value.setNullValueOf((Value) this.instance, nullValue);
            return this;
        }

        public Builder setNullValueValue(int i) {
            copyOnWrite();
            Value.setNullValueValueOf((Value) this.instance, i);
            return this;
        }

        public Builder setStringValue(String str) {
            copyOnWrite();
            Value.setStringValueOf(str, (Value) this.instance);
            return this;
        }

        public Builder setStringValueBytes(ByteString byteString) {
            copyOnWrite();
            Value.setStringValueBytesOf((Value) this.instance, byteString);
            return this;
        }

        private Builder() {
            super(Value.defaultInstance());
        }

        public Builder setMapOfValues(MapField.Builder builder) {
            copyOnWrite();
            Value.setMapOfValuesOf((Value) this.instance, (MapField) builder.build());
            return this;
        }

        public Builder setMapOfValuesList(ru.telvolin.analytics.sdk.proto.ListMapsField.Builder builder) {
            copyOnWrite();
            Value.setMapOfValuesListOf((Value) this.instance, (ListMapsField) builder.build());
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0007\u0001\0\u0001\u0007\u0007\0\0\0\u0001?\0\u0002\u023b\0\u00035\0\u00043\0\u0005:\0\u0006<\0\u0007<\0", new Object[]{"kind_", "kindCase_", MapField.class, ListMapsField.class});
            case 3:
                return new Value();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Value.class) {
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
}
