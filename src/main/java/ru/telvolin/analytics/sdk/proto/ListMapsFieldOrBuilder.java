/*
 * Read-only accessors for one repeated field of MapField entries, read by index, by count or as
 * the whole list.
 */
package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.MessageLite;

import java.util.List;

public interface ListMapsFieldOrBuilder extends MessageLiteOrBuilder {
    @Override // com.google.protobuf.l1_2
    MessageLite getDefaultInstanceForType();

    /**
     * The index must be below the count.
     */
    MapField getMapFieldsList(int i);

    int getMapFieldsListCount();

    List<MapField> getMapFieldsListList();

    @Override // com.google.protobuf.l1_2
    boolean isInitialized();
}
