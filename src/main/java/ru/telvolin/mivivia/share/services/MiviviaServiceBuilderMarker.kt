package ru.telvolin.mivivia.share.services

/**
 * Маркировка для DSL-билдера фогплей сервисов.
 * */
@DslMarker annotation class MiviviaServiceBuilderMarker
