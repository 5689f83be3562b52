package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code ListMessageRequest}
 */
public final class ListMessageRequest extends
    GeneratedMessageLite<ListMessageRequest, ListMessageRequest.Builder> implements
    ListMessageRequestOrBuilder {
  private ListMessageRequest() {
    messageRequest_ = emptyProtobufList();
  }
  public static final int MESSAGE_REQUEST_FIELD_NUMBER = 1;
  private Internal.ProtobufList messageRequest_;
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ListMessageRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "messageRequest_",
            MessageRequest.class,
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (ListMessageRequest.class) {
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
  private static final ListMessageRequest DEFAULT_INSTANCE;

  /** Get default instance */
  public static ListMessageRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /** Parser for this type */
  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  /** Parse delimited */
  public static ListMessageRequest parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
      throws IOException { return parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry); }

  /**
   * Parse from ByteBuffer
   * @throws InvalidProtocolBufferException An exception
   */
  public static ListMessageRequest parseFrom(ByteBuffer buffer)
      throws InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer); }

  /**
   * Parse from ByteBuffer
   * @throws InvalidProtocolBufferException An exception
   */
  public static ListMessageRequest parseFrom(
          ByteBuffer buffer,
          ExtensionRegistryLite registry) throws InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry); }

  /**
   * Parse from ByteString
   * @throws InvalidProtocolBufferException An exception
   */
  public static ListMessageRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  /** Parse from ByteString */
  public static ListMessageRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry); }


  /**
   * Parse from byte[]
   */
  public static ListMessageRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data); }

  /**
   * Parse from byte[]
   */
  public static ListMessageRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry); }
  /**
   * Parse from InputStream
   * @throws IOException An exception
   */
  public static ListMessageRequest parseFrom(InputStream input)
      throws IOException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input); }
  /**
   * Parse from InputStream
   * @throws IOException An exception
   */
  public static ListMessageRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite registry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
  }
  /** Parse delimited */
  public static ListMessageRequest parseDelimitedFrom(InputStream input)
      throws IOException { return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input); }

  /** Parse from CodedInputStream */
  public static ListMessageRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  /** Parse from CodedInputStream with ExtensionRegistryLite */
  public static ListMessageRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite registry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
  }

  /** Get default instance for builder */
  public static ListMessageRequest getDefaultInstanceForBuilder() {
    return DEFAULT_INSTANCE;
  }

  /** Builder for {@code ListMessageRequest} */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ListMessageRequest, Builder> implements
      ListMessageRequestOrBuilder {
    private Builder() {
      super(getDefaultInstanceForBuilder());
    }

    @Override
    public java.util.List<MessageRequest> getMessageRequestList() {
      return Collections.unmodifiableList(
          ((ListMessageRequest) super.instance).getMessageRequestList());
    }
    @Override
    public int getMessageRequestCount() {
      return ((ListMessageRequest) super.instance).getMessageRequestCount();
    }
    @Override
    public MessageRequest getMessageRequest(int index) {
      return ((ListMessageRequest) super.instance).getMessageRequest(index);
    }
    public Builder addAllMessageRequest(
        Iterable<? extends MessageRequest> values) {
      copyOnWrite();
      addAllMessagesTo(
          (ListMessageRequest) super.instance, values);
      return this;
    }
    public Builder addMessageRequest(MessageRequest value) {
      copyOnWrite();
      addMessageRequestTo((ListMessageRequest) super.instance, value);
      return this;
    }
    public Builder clearMessageRequest() {
      copyOnWrite();
      clearMessageRequests((ListMessageRequest) super.instance);
      return this;
    }
    public Builder removeMessageRequest(int index) {
      copyOnWrite();
      removeMessageRequestAt((ListMessageRequest) super.instance, index);
      return this;
    }
    public Builder setMessageRequest(int index, MessageRequest value) {
      copyOnWrite();
      setMessageRequestAt((ListMessageRequest) super.instance, index, value);
      return this;
    }
    public Builder addMessageRequest(int index,
        MessageRequest value) {
      copyOnWrite();
      addMessageRequestAt((ListMessageRequest) super.instance, index, value);
      return this;
    }
    public Builder addMessageRequest(MessageRequest.Builder value) {
      copyOnWrite();
      addMessageRequestTo(
          (ListMessageRequest) super.instance, (MessageRequest) value.build());
      return this;
    }
    public Builder setMessageRequest(int index,
        MessageRequest.Builder value) {
      copyOnWrite();
      setMessageRequestAt((ListMessageRequest) super.instance, index, (MessageRequest) value.build());
      return this;
    }
    public Builder addMessageRequest(
        int startIndex, MessageRequest.Builder value) {
      copyOnWrite();
      addMessageRequestAt(
          (ListMessageRequest) super.instance, startIndex, (MessageRequest) value.build());
      return this;
    }
  }

  private static volatile Parser PARSER;

  /** Get message requests as a List */
  @Override
  public List<MessageRequest> getMessageRequestList() {
    return this.messageRequest_;
  }
  /** Get message requests as a List */
  public List<? extends MessageRequestOrBuilder>
      getMessageRequestOrBuilderList() {
    return this.messageRequest_;
  }
  /**
   * Add all message requests
   */
  public static void addAllMessagesTo(
      ListMessageRequest instance, Iterable<? extends MessageRequest> values) {
    instance.addAllMessageRequest(values);
  }
  private void addAllMessageRequest(
      Iterable<? extends MessageRequest> values) {
    ensureMessageRequestIsMutable();
    AbstractMessageLite.addAll(values, this.messageRequest_);
  }

  /** Clear message requests */
  public static void clearMessageRequests(ListMessageRequest instance) {
    instance.clearMessageRequest();
  }

  private void clearMessageRequest() {
    this.messageRequest_ = emptyProtobufList();
  }
  /** Remove message request at index */
  public static void removeMessageRequestAt(
      ListMessageRequest instance, int index) {
    instance.removeMessageRequest(index);
  }

  private void removeMessageRequest(int index) {
    ensureMessageRequestIsMutable();
    this.messageRequest_.remove(index);
  }

  /** Set message request */
  public static void setMessageRequestAt(
      ListMessageRequest instance, int index, MessageRequest value) {
    instance.setMessageRequest(index, value);
  }

  private void setMessageRequest(
      int index, MessageRequest value) {
    value.getClass();
  ensureMessageRequestIsMutable();
    this.messageRequest_.set(index, value);
  }
  /** Add message request at index */
  public static void addMessageRequestAt(
      ListMessageRequest instance, int index, MessageRequest value) {
    instance.addMessageRequest(index, value);
  }

  private void addMessageRequest(
      int index, MessageRequest value) {
    value.getClass();
  ensureMessageRequestIsMutable();
    this.messageRequest_.add(index, value);
  }

  /** Add message request */
  public static void addMessageRequestTo(
      ListMessageRequest instance, MessageRequest value) {
    instance.addMessageRequest(value);
  }

  private void addMessageRequest(MessageRequest value) {
    value.getClass();
  ensureMessageRequestIsMutable();
    this.messageRequest_.add(value);
  }

  private void ensureMessageRequestIsMutable() {
    Internal.ProtobufList tmp = this.messageRequest_;
    if (!tmp.isModifiable()) {
      this.messageRequest_ =
          GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  @Override
  public MessageRequest getMessageRequest(int index) {
    return (MessageRequest) this.messageRequest_.get(index);
  }
  @Override
  public int getMessageRequestCount() {
    return this.messageRequest_.size();
  }
  public MessageRequestOrBuilder getMessageRequestOrBuilder(
          int index) {
    return (MessageRequestOrBuilder) this.messageRequest_.get(index);
  }

  static {
    DEFAULT_INSTANCE = new ListMessageRequest();
    GeneratedMessageLite.registerDefaultInstance(
        ListMessageRequest.class, DEFAULT_INSTANCE);
  }

  /** Builder with instance */
  public static Builder newBuilder(ListMessageRequest instance) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(instance);
  }
}
