/*
 * One motion of a mapping: its name, its codes' names and the codes.
 */
package ru.telvolin.gamepadvizard

data class MotionInfo(
    val name: String,
    val codesNames: List<String>,
    val codes: List<Int>,
)
