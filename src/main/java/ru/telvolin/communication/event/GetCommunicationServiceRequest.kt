package ru.telvolin.communication.event

/**
 * Событие для получения сервиса коммуникации. Не содержит никаких полезных данных.
 */
class GetCommunicationServiceRequest
