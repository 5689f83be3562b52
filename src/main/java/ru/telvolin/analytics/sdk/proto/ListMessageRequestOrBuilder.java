/*
 * Read-only view shared by ListMessageRequest and its Builder for querying the repeated
 * MessageRequest entries; the Builder returns the list wrapped unmodifiable.
 */
package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Interface for {@link ListMessageRequest}
 */
public interface ListMessageRequestOrBuilder extends
    MessageLiteOrBuilder {

  @Override
  MessageLite getDefaultInstanceForType();

  public java.util.List<MessageRequest>
      getMessageRequestList();
  /**
   * Index must be below getMessageRequestCount().
   */
  public MessageRequest getMessageRequest(int index);
  public int getMessageRequestCount();

  boolean isInitialized();
}
