/*
 * Holds an id plus optional install and app-set identifiers, null by default.
 */
package ru.telvolin.analytics.sdk

data class Preference(
    val id: Long = 0,
    val installId: String? = null,
    val appSetId: String? = null
)
