/*
 * Maps a best-servers response to at most three cards, in the order MIN, OPTIMAL, MAX_POWER, each
 * built from the first entry of its list; a null response gives an empty list. The minimum-price
 * entry is skipped when its price is null, so in that case only two cards remain.
 */
@file:JvmName("ComputerAutoUIKt")

package ru.telvolin.mivivia_tv.ui

import ru.telvolin.mivivia.api.model.BestServersResponse

fun BestServersResponse?.toListUi(): List<ComputerAutoUI> {
    return if (this == null) {
        emptyList()
    } else {
        val result = mutableListOf<ComputerAutoUI>()
        minPrice.firstOrNull()?.takeIf { it.price != null }?.let {
            result.add(ComputerAutoUI(it.id!!, it.tariffId!!, it.price!!.toInt(), ComputerAutoUI.Type.MIN))
        }
        optimum.firstOrNull()?.let {
            result.add(ComputerAutoUI(it.id!!, it.tariffId!!, it.price!!.toInt(), ComputerAutoUI.Type.OPTIMAL))
        }
        maxPower.firstOrNull()?.let {
            result.add(ComputerAutoUI(it.id!!, it.tariffId!!, it.price!!.toInt(), ComputerAutoUI.Type.MAX_POWER))
        }
        result
    }
}
