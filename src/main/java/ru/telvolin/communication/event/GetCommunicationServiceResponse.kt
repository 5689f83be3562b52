package ru.telvolin.communication.event

import ru.telvolin.communication.service.InterAppCommunicationService

/**
 * Событие с ответом на GetCommunicationServiceRequest.
 */
data class GetCommunicationServiceResponse(
    val service: InterAppCommunicationService
)
