/*
 * Turns an InternalEvent into a byte array by building a message request from it, and parses a
 * byte array back into an InternalEvent. Each conversion logs its intermediate value at verbose
 * level under tag z3.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.logger.Logger

internal object EventSerializer {

    @JvmStatic fun serialize(event: InternalEvent): ByteArray =
        event.run {
            toMessageRequestBuilder()
                .build()
                .also { Logger.v("z3", "to entity:$it") }
                .run { toByteArray() }
        }

    @JvmStatic fun deserialize(byteArray: ByteArray): InternalEvent = byteArray.run {
        parseMessageRequest()
            .toEventPacket()
            .also { Logger.v("z3", "to event:$it") }
    }
}
