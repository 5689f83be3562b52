/*
 * True only when the event's type equals the Log or Install type value.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.events.contract.ETypeInternal

fun InternalEvent.isLogOrInstall(): Boolean {
    val type = mmEvent.eventType
    return type == ETypeInternal.Log().value || type == ETypeInternal.Install().value
}
