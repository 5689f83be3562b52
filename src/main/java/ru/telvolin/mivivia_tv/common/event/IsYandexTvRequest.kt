/*
 * Carries no fields, so an instance is meaningful only through its type.
 */
package ru.telvolin.mivivia_tv.common.event

class IsYandexTvRequest
