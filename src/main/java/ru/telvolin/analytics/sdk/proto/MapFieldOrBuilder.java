/*
 * Read-only view of the string-to-Value map shared by MapField and its Builder; in both, every
 * lookup taking a key throws NullPointerException on a null key.
 */
package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

/**
 * Interface for {@link MapField}
 */
public interface MapFieldOrBuilder extends
    MessageLiteOrBuilder {

  int getMapOfValuesCount();
  boolean containsMapOfValues(
      String key);
  /**
   * Use {@link #getMapOfValuesMap()} instead.
   */
  @Deprecated
  Map<String, Value>
  getMapOfValues();
  Map<String, Value>
  getMapOfValuesMap();

  Value getMapOfValuesOrDefault(
      String key,
      Value defaultValue);

  /**
   * Throws IllegalArgumentException when the key is absent, unlike getMapOfValuesOrDefault.
   */
  Value getMapOfValuesOrThrow(
      String key);

  @Override
  MessageLite getDefaultInstanceForType();

  boolean isInitialized();
}
