/*
 * Declares message requests built from a token, sent together with the ids of their stored rows,
 * and a stream to observe them.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.proto.ListMessageRequest

/**
 * Builds and sends message requests. sendMessages takes the ids in the list along with the batch,
 * which links the sent messages to their stored rows.
 * (Kotlin form of the decompiled Java interface, so that the suspend calls agree on both sides;
 * observeMessages is the name its implementation and the Emitter use.)
 */
interface MessageRequestRepository {
    /**
     * A star-projected flow, so collectors get untyped items and must cast them.
     */
    fun observeMessages(): kotlinx.coroutines.flow.Flow<*>

    /**
     * Returns Any?, so the caller casts the built request itself.
     */
    suspend fun createMessageRequest(token: String?): Any?

    suspend fun sendMessages(requestObj: ListMessageRequest, nettyConfig: List<Long>, token: String?): SessionState?
}
