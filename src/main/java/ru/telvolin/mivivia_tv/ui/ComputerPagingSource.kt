/*
 * Loads pages of computers from MiviviaApi for the Paging library and turns each raw entry into a
 * ComputerModel. Each model gets its price, ping, launcher and save support worked out for the
 * chosen game. load asks the API for a page by game id and TURN address, then maps each computer
 * through getPrice, getLauncher and getSaveSupport. getRefreshKey picks the page to reload around
 * the user's position, and any caught failure calls onError and yields a LoadResult.Error.
 */
package ru.telvolin.mivivia_tv.ui

import androidx.paging.PagingSource
import androidx.paging.PagingState

import java.math.BigDecimal
import java.math.RoundingMode

import ru.telvolin.mivivia.api.MiviviaApi

class ComputerPagingSource(
    private val miviviaApi: MiviviaApi,
    private val turnIp: String?,
    private val turnPing: Long?,
    private val game: GameModel?,
    private val isYandexTv: Boolean,
    private val onError: () -> Unit,
) : PagingSource<Int, ComputerModel>() {

    override fun getRefreshKey(state: PagingState<Int, ComputerModel>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Recovers the anchor page's own number from its neighbours: a page with prevKey 2 is
            // page 3, and a first page with only nextKey 2 is page 1.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ComputerModel> {
        // Pages are numbered from 1, so a first load without a key has no previous page.
        val page = params.key ?: 1
        val prevKey = if (page > 1) page - 1 else null

        return try {
            val result = miviviaApi.getComputerInfo(
                game?.id, turnIp, page, params.loadSize
            )
            // An empty page ends paging by leaving nextKey null.
            val nextKey = if (result.computers.isNotEmpty()) page + 1 else null
            val list = result.computers.map {
                val ping = it.ping[turnIp]

                // Ping stays -1 unless the TURN address, its ping and this computer's ping to that
                // address are all known, and then it is their sum, for example 20 + 15 = 35. A
                // missing required field makes a !! throw, which the catch turns into an error
                // result.
                ComputerModel(
                    id = it.id!!.toInt(),
                    name = it.name!!,
                    price = getPrice(it.price!!, result.comission),
                    tariffId = it.tariff_id!!.toInt(),
                    gameModel = game,
                    cpu = it.cpu!!,
                    gpu = it.gpu!!,
                    ping = if (turnIp == null || turnPing == null || ping == null)
                        -1 else ping + turnPing,
                    launcher = getLauncher(it.game_id, game?.id),
                    saveSupport = getSaveSupport(it.save_support, game?.id),
                    needSteamAccount = it.need_steam_account,
                    newPrice = getPrice(it.price!!, result.comission, result.discount),
                )
            }

            LoadResult.Page(list, prevKey, nextKey)
        } catch (e: Exception) {
            // The callback runs on any caught exception before the error result is returned,
            // including exceptions thrown while mapping.
            onError()
            return LoadResult.Error(e)
        }
    }

    /**
     * Example: base 100.0 and comission 0.2 give 100.0 / 0.8 = 125 (scale 0, rounded up). A
     * discount of 10 then gives 125*10/100 = 12.5, 112.5, then ceil(112.5) = 113.0. A comission
     * of 1 divides by zero and throws.
     */
    private fun getPrice(base: Double, comission: Double, discount: BigDecimal? = null) : BigDecimal {
        // Both the base price and the comission are cut to one decimal before dividing, so a
        // comission of 0.25 acts as 0.2.
        val price = BigDecimal.valueOf(base)
            .setScale(1, RoundingMode.DOWN)
        val adjustedPrice = price.divide(
            (BigDecimal.ONE - BigDecimal.valueOf(comission).setScale(1, RoundingMode.DOWN)),
            0,
            RoundingMode.CEILING
        )

        val discountAdjustedPrice = discount?.let { discountValue ->
            if (discountValue <= BigDecimal(0)) adjustedPrice
            else {
                val discountAmount = adjustedPrice.multiply(discountValue)
                    .divide(BigDecimal(100))
                val finalPrice = adjustedPrice - discountAmount
                Math.ceil(finalPrice.toFloat().toDouble()).toFloat().toString().toBigDecimal()
            }
        } ?: adjustedPrice

        return discountAdjustedPrice
    }

    /**
     * Matches whole entries of a semicolon-separated list: "12;34" contains "34" but not "3".
     */
    private fun String.containsInString(value: String): Boolean {
        return this.split(";").any { it == value }
    }

    private fun getSaveSupport(saveSupport: String, gameId: Int?): Boolean {
        return gameId?.let { saveSupport.containsInString(gameId.toString()) } ?: false
    }

    /**
     * Returns the key of the first entry whose semicolon list names the game, or null when there
     * is no game or no entry matches.
     */
    private fun getLauncher(launcher: Map<String, String>, gameId: Int?): String? {
        return gameId?.let { gameIdValue ->
            launcher
                .mapNotNull { (key, value) ->
                    if (value.containsInString(gameIdValue.toString())) key to value else null
                }
                .toMap()
                .keys
                .firstOrNull()
        }
    }
}
