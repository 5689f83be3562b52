/*
 * Prints Form.getOrNull("null"), which returns null because the literal "null" is special-cased,
 * so the output is "null".
 */
@file:JvmName("FormKt")

package ru.telvolin.mivivia.auth.models

fun main() {
    println(
        Form.getOrNull("null")
    )
}
