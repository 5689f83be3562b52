/*
 * Non-instantiable holder whose registerAllExtensions leaves the given registry unchanged, since
 * its body is empty.
 */
package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.ExtensionRegistryLite;

public final class ProtobufRequest {
    private ProtobufRequest() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
}
