/*
 * Converts API MiviviaGame records into UI GameModel objects, mapping the list on an injectable
 * dispatcher that is Default unless one is given.
 */
package ru.telvolin.mivivia_tv.phone.data.repositories

import java.math.BigDecimal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.telvolin.mivivia.api.model.MiviviaGame
import ru.telvolin.mivivia_tv.ui.GameModel

class GamesMapper(private val dispatcher: CoroutineDispatcher = Dispatchers.Default) {

    suspend fun dataFromList(items: List<MiviviaGame>): List<GameModel> = withContext(dispatcher) {
        val list = items.map { it.toData() }
        return@withContext list
    }

    companion object {
        fun MiviviaGame.toData(): GameModel {
            return GameModel(id, name, BigDecimal.valueOf(min_price.toDouble()), images.firstOrNull(), saves_online == "1", metacritic_score, gamepad == "1")
        }
    }
}
