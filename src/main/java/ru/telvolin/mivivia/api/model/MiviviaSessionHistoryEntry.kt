/*
 * One session history record where sum and duration stay strings and four fields are nullable.
 */
package ru.telvolin.mivivia.api.model

data class MiviviaSessionHistoryEntry(
    val created: String,
    val comp_name: String,
    val finished: String?,
    val duration_minutes: String?,
    val sum: String,
    val review: Float?,
    val reviewUrl: String?

)
