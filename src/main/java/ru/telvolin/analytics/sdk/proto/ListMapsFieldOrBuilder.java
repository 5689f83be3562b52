package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.k1_2;
import com.google.protobuf.l1_2;

import java.util.List;

/**
 * Read-only view of a repeated MapField list, shared by the message and its builder.
 */
public interface ListMapsFieldOrBuilder extends l1_2 {
    @Override // com.google.protobuf.l1_2
    k1_2 getDefaultInstanceForType();

    MapField getMapFieldsList(int i);

    int getMapFieldsListCount();

    /**
     * On a builder the returned list is wrapped as unmodifiable.
     */
    List<MapField> getMapFieldsListList();

    @Override // com.google.protobuf.l1_2
    boolean isInitialized();
}
