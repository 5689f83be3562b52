/*
 * Makes random strings: a 30-character id drawn from upper and lower Latin letters and digits, and
 * a numeric nonce made of a random number followed by Unix seconds.
 */
package ru.telvolin.analytics.sdk

import kotlin.math.pow
import kotlin.random.Random
import kotlin.random.nextInt

private val ID_SYMBOLS: ArrayList<Char> = ArrayList<Char>().apply {
    val alphabet: CharRange = 'A'..'Z'
    val smallLetters: CharRange = 'a'..'z'
    addAll(alphabet)
    addAll(smallLetters)
}

private val NONCE_SYMBOLS: ArrayList<Char> = ArrayList<Char>().apply {
    val digits: CharRange = '0'..'9'
    addAll(ID_SYMBOLS)
    addAll(digits)
}

private const val ID_LENGTH = 30

internal fun generateRandomString(): String {
    val id = ArrayList<Char>(ID_LENGTH)
    for (i in 1..ID_LENGTH) {
        id.add(NONCE_SYMBOLS.random())
    }

    return id.joinToString(separator = "")
}

private const val MAX_RANDOM = 922337202

internal fun generateNonce(): String {
    val from = 10.0.pow(8)
    // Верхняя граница не может быть меньше нижней
    val until = if (MAX_RANDOM <= from) from.toInt() + 1 else MAX_RANDOM
    val random = try {
        Random.nextInt(IntRange(from.toInt(), until))
    } catch (e: IllegalArgumentException) {
        throw NoSuchElementException(e.message)
    }
    val time = System.currentTimeMillis() / 1000
    val nonceDev = "$random$time"
    return nonceDev
}
