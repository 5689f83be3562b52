package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

/**
 * Protobuf type {@code MapField}
 */
public final class MapField extends
    GeneratedMessageLite<MapField, MapField.Builder> implements
    MapFieldOrBuilder {
  private MapField() {
    this.mapOfValues_ = MapFieldLite.emptyMapField();
  }
  public static final class MapOfValuesDefaultEntryHolder {
    static final MapEntryLite defaultEntry =
            MapEntryLite.newDefaultInstance(
                WireFormat.FieldType.STRING, "",
                WireFormat.FieldType.MESSAGE,
                Value.getDefaultInstance());

    private MapOfValuesDefaultEntryHolder() {}
  }
  public static final int MAP_OF_VALUES_FIELD_NUMBER = 1;
  private MapFieldLite mapOfValues_;
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new MapField();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "mapOfValues_",
            MapOfValuesDefaultEntryHolder.defaultEntry,
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u00012";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (MapField.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser =
                      new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
  private static final MapField DEFAULT_INSTANCE;

  /** Get default instance */
  public static MapField getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /** Parser for this type */
  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  /** Parse delimited */
  public static MapField parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
      throws IOException { return parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry); }

  /**
   * Parse from ByteBuffer
   * @throws InvalidProtocolBufferException An exception
   */
  public static MapField parseFrom(ByteBuffer buffer)
      throws InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer); }

  /**
   * Parse from ByteBuffer
   * @throws InvalidProtocolBufferException An exception
   */
  public static MapField parseFrom(
          ByteBuffer buffer,
          ExtensionRegistryLite registry) throws InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry); }

  /**
   * Parse from ByteString
   * @throws InvalidProtocolBufferException An exception
   */
  public static MapField parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  /** Parse from ByteString */
  public static MapField parseFrom(
      ByteString data,
      ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry); }


  /**
   * Parse from byte[]
   */
  public static MapField parseFrom(byte[] data)
      throws InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data); }

  /**
   * Parse from byte[]
   */
  public static MapField parseFrom(
      byte[] data,
      ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry); }
  /**
   * Parse from InputStream
   * @throws IOException An exception
   */
  public static MapField parseFrom(InputStream input)
      throws IOException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input); }
  /**
   * Parse from InputStream
   * @throws IOException An exception
   */
  public static MapField parseFrom(
      InputStream input,
      ExtensionRegistryLite registry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
  }
  /** Parse delimited */
  public static MapField parseDelimitedFrom(InputStream input)
      throws IOException { return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input); }

  /** Parse from CodedInputStream */
  public static MapField parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  /** Parse from CodedInputStream with ExtensionRegistryLite */
  public static MapField parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite registry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
  }

  /** Get default instance for builder */
  public static MapField getDefaultInstanceForBuilder() {
    return DEFAULT_INSTANCE;
  }

  /** Builder for {@code MapField} */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        MapField, Builder> implements
      MapFieldOrBuilder {
    private Builder() {
      super(getDefaultInstanceForBuilder());
    }


    /**
     * Check if map of values contains key
     */
    @Override
    public boolean containsMapOfValues(
        String key) {
      if (key == null) { throw new NullPointerException(); }
      return ((MapField) super.instance).getMapOfValuesMap()
        .containsKey(key);
    }
    /** Get map of values */
    @Override
    @Deprecated
    public Map<String, Value> getMapOfValues() {
      return getMapOfValuesMap();
    }
    /** return int */
    @Override
    public int getMapOfValuesCount() {
      return ((MapField) super.instance).getMapOfValuesMap().size();
    }
    /** Get map of values */
    @Override
    public Map<String, Value> getMapOfValuesMap() {
      return Collections.unmodifiableMap(
          ((MapField) super.instance).getMapOfValuesMap());
    }
    @Override
    public Value getMapOfValuesOrDefault(String key, Value valueSet) {
      if (key == null) { throw new NullPointerException(); }
      Map<String, Value> map =
          ((MapField) super.instance).getMapOfValuesMap();
      return map.containsKey(key) ? map.get(key) : valueSet;
    }
    @Override
    public Value getMapOfValuesOrThrow(
        String key) {
      if (key == null) { throw new NullPointerException(); }
      Map<String, Value> map =
          ((MapField) super.instance).getMapOfValuesMap();
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }
    public Builder clearMapOfValues() {
      copyOnWrite();
      getMapOfValuesMutableMap((MapField) super.instance).clear();
      return this;
    }
    public Builder removeMapOfValues(
        String key) {
      if (key == null) { throw new NullPointerException(); }
      copyOnWrite();
      getMapOfValuesMutableMap((MapField) super.instance).remove(key);
      return this;
    }
    public Builder putMapOfValues(
        String key,
        Value value) {
      if (key == null) { throw new NullPointerException(); }
      if (value == null) { throw new NullPointerException(); }
      copyOnWrite();
      getMapOfValuesMutableMap((MapField) super.instance).put(key, value);
      return this;
    }
    /** Put all map of values to map */
    public Builder putAllMapOfValues(
        Map<String, Value> values) {
      copyOnWrite();
      getMapOfValuesMutableMap((MapField) super.instance).putAll(values);
      return this;
    }
  }

  static {
    DEFAULT_INSTANCE = new MapField();
    GeneratedMessageLite.registerDefaultInstance(
        MapField.class, DEFAULT_INSTANCE);
  }

  private static volatile Parser PARSER;

  /** Get mutable map of values of the given message */
  public static Map<String, Value> getMapOfValuesMutableMap(MapField field) {
    return field.getMutableMapOfValuesMap();
  }

  /** Get mutable map of values */
  private Map<String, Value>
      getMutableMapOfValuesMap() {
    return internalGetMutableMapOfValues();
  }
  private MapFieldLite
      internalGetMapOfValues() {
    return this.mapOfValues_;
  }

  private MapFieldLite
      internalGetMutableMapOfValues() {
    MapFieldLite tmp = this.mapOfValues_;
    if (!tmp.isMutable()) {
      this.mapOfValues_ = tmp.mutableCopy();
    }
    return this.mapOfValues_;
  }

  /**
   * Check if map of values contains key
   */
  @Override
  public boolean containsMapOfValues(
      String key) {
    if (key == null) { throw new NullPointerException(); }
    return internalGetMapOfValues().containsKey(key);
  }

  /** Get map of values */
  @Override
  @Deprecated
  public Map<String, Value> getMapOfValues() {
    return getMapOfValuesMap();
  }

  /** return int */
  @Override
  public int getMapOfValuesCount() {
    return internalGetMapOfValues().size();
  }

  /** Get map of values */
  @Override
  public Map<String, Value> getMapOfValuesMap() {
    return Collections.unmodifiableMap(
        internalGetMapOfValues());
  }

  /** Get mapOfValues by key */
  @Override
  public Value getMapOfValuesOrDefault(
      String key,
      Value valueMap) {
    if (key == null) { throw new NullPointerException(); }
    MapFieldLite map =
        internalGetMapOfValues();
    return map.containsKey(key) ? (Value) map.get(key) : valueMap;
  }

  /**
   * Get mapOfValues by key
   */
  @Override
  public Value getMapOfValuesOrThrow(
      String key) {
    if (key == null) { throw new NullPointerException(); }
    MapFieldLite map =
        internalGetMapOfValues();
    if (!map.containsKey(key)) {
      throw new IllegalArgumentException();
    }
    return (Value) map.get(key);
  }

  /** Builder with instance */
  public static Builder newBuilder(MapField instance) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(instance);
  }
}
