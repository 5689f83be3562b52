/*
 * Loads pages of rentable computers from the Mivivia API for the Paging library and turns each
 * into a ComputerModel. load requests one numbered page, maps each computer through the pricing,
 * launcher and save-support helpers below, and derives the neighbouring keys from the page number.
 * getRefreshKey maps a scroll position back to such a number. The TURN address, ping, game and
 * filters given to the constructor apply to every page.
 */
package ru.telvolin.mivivia_tv.television.servers

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.helper.FlavorsConfiguration
import ru.telvolin.mivivia_tv.ui.ComputerModel
import ru.telvolin.mivivia_tv.ui.GameModel

@Suppress("PrivatePropertyName", "PropertyName")
class ServersPagingSource(
    private val miviviaApi: MiviviaApi,
    private val turnIp: String?,
    private val turnPing: Long?,
    private val game: GameModel?,
    private val haveSave: Boolean? = null,
    private val haveSteam: Boolean
) : PagingSource<Int, ComputerModel>() {
    /**
     * Recovers the page number that holds the anchor: a page's prevKey plus one, or its nextKey
     * minus one for page 1, which has no prevKey. A null result reaches load as a null key, so the
     * refresh starts again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ComputerModel>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ComputerModel> {
        // The network call runs on IO, and any exception is returned as an Error result rather
        // than thrown to Paging: in the supervisor scope a failed request stays in its Deferred
        // and reaches the catch through await, instead of cancelling the load.
        return withContext(Dispatchers.IO) { supervisorScope {
            return@supervisorScope try {
                // Start refresh at page 1 if undefined.
                val nextPageNumber = params.key ?: 1
                // Page 1 has no previous page, so prepending stops there; page 3 gets prevKey 2.
                val prevKey = if (nextPageNumber > 1) nextPageNumber - 1 else null

                val computerInfo = ArrayList<ComputerModel>()
                val deferredComputers = async {
                    val allComputersResponse = miviviaApi.getComputerInfo(
                        gameId = game?.id,
                        turnIp = turnIp,
                        page = nextPageNumber,
                        pageSize = params.loadSize,
                        haveSave = haveSave,
                        haveSteam = haveSteam,
                    )

                    // Map the received computers to models for the list.
                    allComputersResponse.computers.map { computer ->
                        ComputerModel(
                            id = computer.id!!.toInt(),
                            name = computer.name!!,
                            price = getPrice(computer.price!!, allComputersResponse.comission),
                            tariffId = computer.tariff_id!!.toInt(),
                            gameModel = game,
                            cpu = computer.cpu!!,
                            gpu = computer.gpu!!,
                            ping = if (turnIp != null && turnPing != null) {
                                // Ping values are keyed by the TURN address with dots replaced by
                                // underscores, so a.b.c.d is looked up as a_b_c_d. The client's
                                // own ping to TURN is added to the stored value, and -1 marks a
                                // missing entry or missing TURN data.
                                computer.ping[turnIp.replace('.', '_')]?.let { it + turnPing } ?: -1
                            } else {
                                -1
                            },
                            launcher = getLauncher(computer.game_id, game?.id),
                            saveSupport = getSaveSupport(
                                computer.save_support,
                                game?.id
                            ),
                            needSteamAccount = computer.need_steam_account,
                            newPrice = getPrice(
                                basePrice = computer.price!!,
                                commission = allComputersResponse.comission,
                                discount = allComputersResponse.discount
                            ),
                            isCompatibleVersion = computer.is_compatible_version,
                        )
                    }
                }
                computerInfo.addAll(deferredComputers.await())

                // Only an empty page ends appending; any non-empty page, even a short one, leads
                // to one more request for the following number.
                val nextKey = if (deferredComputers.await().isEmpty()) null else nextPageNumber + 1

                LoadResult.Page(
                    data = computerInfo,
                    prevKey = prevKey,
                    nextKey = nextKey
                )
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        } }
    }

    @Suppress("SameParameterValue")
    private fun containsGameIdInString(
        games: String,
        gameId: String
    ): Boolean {
        // Matches whole ';'-separated tokens only, so "12;5" contains "5", but "15" does not match
        // "5".
        return games.split(";").contains(gameId)
    }

    /**
     * Grosses up the base price so that the commission share is left over. Both inputs are
     * truncated to one decimal, then the price is divided by (1 - commission) and rounded up to a
     * whole number: 100.0 with commission 0.15 uses 0.1, and 100/0.9 = 111.1 becomes 112. A
     * commission of 1.0 divides by zero and throws ArithmeticException, which load returns as
     * LoadResult.Error. A positive discount is a percentage taken off that result.
     */
    fun getPrice(basePrice: Double, commission: Double, discount: BigDecimal? = null): BigDecimal {
        val scaledPrice = BigDecimal.valueOf(basePrice).setScale(1, RoundingMode.DOWN)
        val commissionMult = BigDecimal.valueOf(commission).setScale(1, RoundingMode.DOWN)
        // Делим на (1 - долю комиссии), при этом округление всегда вверх - до большего целого числа
        val computerPriceWithoutDiscount =
            scaledPrice.divide(BigDecimal.ONE.subtract(commissionMult), 0, RoundingMode.CEILING)
        // Если есть скидка - пересчитываем цену
        return discount?.let { disc ->
            if (disc > BigDecimal(0)) {
                val discountPrice = computerPriceWithoutDiscount * disc
                val result =
                    computerPriceWithoutDiscount - discountPrice.divide(BigDecimal(100))
                // After a discount the result is rounded up through Float, so 100 with 20% off
                // yields 80 and 125 with 10% off (112.5) yields 113.
                return@let BigDecimal(ceil(result.toFloat()).toString())
            }
            // This return exits getPrice itself, not just the let block, so a zero or negative
            // discount yields the undiscounted price.
            return computerPriceWithoutDiscount
        } ?: computerPriceWithoutDiscount
    }

    /**
     * Yandex TV builds never report save support; otherwise the game id must be one of the
     * ';'-separated ids.
     */
    fun getSaveSupport(saveSupportGames: String, gameId: Int?): Boolean {
        return when {
            FlavorsConfiguration.isYandexTv() -> false
            gameId == null -> false
            else -> containsGameIdInString(saveSupportGames, gameId.toString())
        }
    }

    /**
     * Returns the first key, in the map's iteration order, whose ';'-separated game list names the
     * game, or null when there is no game or no match.
     */
    fun getLauncher(launchers: Map<String, String>, gameId: Int?): String? {
        return when {
            gameId == null -> null
            else -> launchers.filterValues {
                containsGameIdInString(
                    it,
                    gameId.toString()
                )
            }.keys.firstOrNull()
        }
    }
}
