/*
 * Loads one page of computers for the current game and turns each record into a ComputerModel. get
 * first fetches the signed-in user's info, then that user's saved filter, then the repository
 * page, using the inherited page and refresh state. All of this runs inside runCatching, so
 * network errors and missing required fields come back as a failed Result. Each computer's ping is
 * a base ping plus its own ping for the server address. Prices are raised by the commission, and a
 * second, discounted price is also computed.
 */
package ru.telvolin.mivivia_tv.phone.domain

import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.withContext
import ru.telvolin.mivivia_tv.phone.data.repositories.ComputersRepository
import ru.telvolin.mivivia_tv.phone.data.repositories.FilterRepository
import ru.telvolin.mivivia_tv.ui.ComputerModel
import ru.telvolin.mivivia_tv.ui.GameModel
import ru.telvolin.remoteplay.authentification.api.services.UserInfoApi

class GetComputersWithPagingCase(
    private val filterRepository: FilterRepository,
    private val computersRepository: ComputersRepository,
    private val userInfoApi: UserInfoApi,
    private val gameModel: GameModel
) : GetPagingItemsCase<List<ComputerModel>>() {

    companion object {
        const val PING_FILTER = 1000L
    }

    override fun haveNext(): Boolean = computersRepository.haveNext

    override suspend fun get(query: String?): Result<List<ComputerModel>> {
        return withContext(dispatcher) {
            runCatching {
                // The !! throws inside runCatching, so a user without a name turns into a failed
                // Result.
                val userName = userInfoApi.getUserInfo().getOrThrow().name!!
                val filter = filterRepository.get(userName)
                val dto = computersRepository.getAll(
                    gameModel.id,
                    page,
                    filter.priceFrom,
                    filter.priceTo,
                    filter.haveSave,
                    filter.haveSteam,
                    true,
                    refresh
                )
                val (pingPair, info) = dto
                // first: server address, second: base ping added to each computer's own ping
                val (address, basePing) = @Suppress("UNCHECKED_CAST") (pingPair as Pair<String, Long>)
                info.computers.map {
                    val rawPing = it.ping[address.replace(".", "_")] ?: 0
                    val ping = basePing + rawPing
                    ComputerModel(
                        it.id!!.toInt(),
                        it.name!!,
                        getPrice(it.price!!, info.comission),
                        it.tariff_id!!.toInt(),
                        gameModel,
                        it.cpu!!,
                        it.gpu!!,
                        ping,
                        getLauncher(
                            it.game_id,
                            gameModel.id
                        ),
                        getSaveSupport(it.save_support, gameModel.id),
                        it.need_steam_account,
                        getPrice(it.price!!, info.comission, info.discount)

                    )
                }
            }
        }
    }

    /**
     * get never reads its query, so passing null fetches the same page as any other query.
     */
    suspend operator fun invoke(): Result<List<ComputerModel>> = withContext(dispatcher) { get(null) }

    private fun containsGameIdInString(gameIds: String, gameId: String): Boolean {
        // Only whole ids match, so "1" is found in "12;1" but not in "12;3".
        return gameIds.split(";").contains(gameId)
    }

    private fun getPrice(startPrice: Double, comission: Double, discount: BigDecimal? = null): BigDecimal {
        val start = BigDecimal.valueOf(startPrice).setScale(1, RoundingMode.DOWN)
        val fee = BigDecimal.valueOf(comission).setScale(1, RoundingMode.DOWN)
        // Grosses the price up by the commission and rounds up to a whole number, e.g. 95.0 with
        // 0.1 gives 95 / 0.9 = 105.55…, which becomes 106.
        val price = start.divide((BigDecimal.ONE - fee), 0, RoundingMode.CEILING)
        if (discount != null && discount > BigDecimal(0)) {
            // The discount is a percentage, e.g. 106 at 10 takes off 10.6, leaving 95.4, which is
            // then ceiled to 96.
            val offer = (price * discount).divide(BigDecimal(100))
            return (price - offer)
                .toFloat()
                .let { kotlin.math.ceil(it) }
                .toString()
                .let { BigDecimal(it) }
        }
        return price
    }

    private fun getSaveSupport(saveLaunchers: String, gameId: Int?): Boolean {
        // Without a game id, no save support is reported.
        if (gameId == null) return false
        return containsGameIdInString(saveLaunchers, gameId.toString())
    }

    private fun getLauncher(
        launchers: Map<String, String>,
        gameId: Int?
    ): String? {
        if (gameId == null) return null
        // Returns the first launcher key, in the map's iteration order, whose id list contains the
        // game.
        return launchers
            .filterValues { containsGameIdInString(it, gameId.toString()) }
            .keys
            .firstOrNull()
    }
}
