/*
 * Serves the message request repository through a web session resolver and a connection flow
 * source. sendMessages serializes the request to bytes and wraps it with nettyConfig for
 * findSession.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.proto.ListMessageRequest

class NetworkRepositoryImpl(
    private val dispatcherProvider: DispatcherProvider,
    private val networkDataSource: WebSessionResolver,
    private val networkConnectionDataSource: EventFlowProvider
) : MessageRequestRepository {

    /**
     * Fetched once at construction, so every observeMessages call returns this same flow.
     */
    private val connectionState: kotlinx.coroutines.flow.Flow<*> =
        networkConnectionDataSource.getFlow()

    override fun observeMessages(): kotlinx.coroutines.flow.Flow<*> {
        return connectionState
    }

    override suspend fun sendMessages(
        requestObj: ListMessageRequest,
        nettyConfig: List<Long>,
        token: String?
    ): SessionState? {

        return networkDataSource.findSession(
            Request(
                requestObj.toByteArray(),
                nettyConfig
            ),
            token
        )
    }

    /**
     * Hands the token to findSessionByKey and returns its result unchanged.
     */
    override suspend fun createMessageRequest(token: String?): Any? {
        return networkDataSource.findSessionByKey(token)
    }
}
