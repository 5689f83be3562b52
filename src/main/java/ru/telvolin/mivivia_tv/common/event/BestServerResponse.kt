/*
 * Wraps one pair of a string and a long, which may be null.
 */
package ru.telvolin.mivivia_tv.common.event

data class BestServerResponse(val bestServer: Pair<String, Long>?)
