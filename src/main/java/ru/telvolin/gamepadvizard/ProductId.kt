/*
 * Groups product ids by pad family; XBOX's list is empty.
 */
package ru.telvolin.gamepadvizard

internal enum class ProductId(val list: List<Int>) {
    PS4(listOf(0x5c4, 0x9cc)),
    PS5(listOf(0xce6)),
    XBOX(listOf()),
}
