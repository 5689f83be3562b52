/*
 * Loads pages of computers for the selected game from the API and turns each raw record into a
 * ComputerModel ready for display. load starts at page 1, asks getComputerInfo for one page of
 * params.loadSize items, and prices every computer twice through calculatePrice: once without the
 * response's discount and once with it. Ping is looked up by the host address and shifted by
 * pingOffset, and the save and account fields are matched through the semicolon-separated helpers.
 * Any failure except cancellation becomes a LoadResult.Error instead of propagating.
 */
package servers

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.session.ComputerModel
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.CancellationException
import kotlin.math.ceil
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.ui.GameModel

/**
 * A null host or pingOffset disables ping, and a null gameModel leaves the game-specific fields
 * empty or false.
 */
class ComputersPagingSource(

    val api: MiviviaApi,

    val host: String?,
    val pingOffset: Long?,
    val gameModel: GameModel?,

) : PagingSource<Int, ComputerModel>() {

    companion object {
        /**
         * Grosses the price up by the commission, rounding up to whole units, then applies a
         * percent discount and rounds up again. Example: price 100.0, commission 0.2 and discount
         * 10 give 100.0 / 0.8 = 125, then 125 - 12.5 = 112.5, which rounds up to 113.0.
         */
        fun calculatePrice(
            price: Double,
            commission: Double,
            discount: BigDecimal?,
        ): BigDecimal {

            // Both inputs are truncated to one decimal, so a commission of 0.25 counts as 0.2.
            val bybnExchangeRate = BigDecimal.valueOf(price)
                .setScale(1, RoundingMode.DOWN)

            val commissionDecimal = BigDecimal.valueOf(commission)
                .setScale(1, RoundingMode.DOWN)


            // A commission of 1.0 makes the divisor zero and throws ArithmeticException. Inside
            // load, that exception ends up as a LoadResult.Error.
            val result = bybnExchangeRate
                .divide(
                    BigDecimal.ONE.subtract(commissionDecimal),
                    0,
                    RoundingMode.CEILING
                )


            // A null, zero or negative discount returns the commission-adjusted price unchanged.
            return if (discount != null && discount > BigDecimal(0)) {
                val allPricePercent = (result * discount).divide(BigDecimal(100))
                val priceWithDiscount = result - allPricePercent

                val price = priceWithDiscount
                    .toFloat()
                    .let(::ceil)
                    .toString()

                // The result is rebuilt from the Float's text, so a discounted price carries one
                // decimal, for example 113.0.
                BigDecimal(price)
            } else {
                result
            }
        }

        /**
         * Matches whole elements only: "12;34" contains "34" but not "3".
         */
        fun containsSeparatedValue(
            target: String,
            value: String
        ): Boolean {
            val list = target.split(";")
            return list.contains(value)
        }

        /**
         * Returns the key of the first entry whose semicolon list holds gameId, in saveSupport's
         * iteration order, or null if none matches.
         */
        fun findKeyByGameId(
            saveSupport: Map<String, String>,
            gameId: Int?,
        ): String? {
            if (gameId == null)
                return null

            // buildMap keeps insertion order, so firstOrNull picks the earliest matching key.
            val result = buildMap {
                saveSupport.forEach { (key, value) ->
                    if (containsSeparatedValue(value, gameId.toString())) {
                        put(key, value)
                    }
                }
            }

            return result
                .keys
                .firstOrNull()
        }
    }

    /**
     * Takes the page nearest the anchor and derives its own key from a neighbour. For example, a
     * page with prevKey 2 has key 3.
     */
    override fun getRefreshKey(state: PagingState<Int, ComputerModel>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        return state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
            ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ComputerModel> {
        return try {
            // The first load has no key and starts at page 1, which has no previous page.
            val nextPage = params.key ?: 1
            val prevPage = if (nextPage > 1) nextPage - 1 else null

            val response = api.getComputerInfo(
                gameId = gameModel?.id,
                turnIp = host,
                page = nextPage,
                pageSize = params.loadSize
            )


            val computers = response.computers.map { computerModel ->

                val computerPing =
                    if (host != null && pingOffset != null) {
                        val computerPing = computerModel
                            .ping[host.replace(".", "_")]

                        computerPing?.plus(pingOffset)
                    } else null

                ComputerModel(
                    id = computerModel
                        .id!!
                        .toInt(),
                    name = computerModel
                        .name!!,
                    price = calculatePrice(
                        price = computerModel.price!!,
                        commission = response.comission,
                        discount = null,
                    ),
                    tariffId = computerModel
                        .tariff_id!!
                        .toInt(),
                    game = gameModel,
                    cpu = computerModel
                        .cpu!!,
                    gpu = computerModel
                        .gpu!!,
                    autoPing = computerPing
                        ?: -1,
                    steamAccountId = findKeyByGameId(
                        computerModel.game_id,
                        gameModel?.id
                    ),
                    isSaveReleased = gameModel?.id?.run {
                        // The save flag is true only when the record's save_support list contains
                        // the game id as text. It is false when there is no game.
                        containsSeparatedValue(
                            computerModel.save_support,
                            value = toString()
                        )
                    } ?: false,
                    needSteamAccount = computerModel.need_steam_account,
                    priceWithDiscount = calculatePrice(
                        price = computerModel.price!!,
                        commission = response.comission,
                        discount = response.discount,
                    ),
                    isCompatibleVersion = computerModel.is_compatible_version
                )
            }

            // An empty page ends paging, because its nextKey is null.
            val nextKey = if (computers.isNotEmpty()) {
                nextPage + 1
            } else null

            LoadResult.Page(
                data = computers,
                prevKey = prevPage,
                nextKey = nextKey,
            )
        } catch (e: Throwable) {
            // Cancellation is rethrown so the paging coroutine can stop. Everything else,
            // including a null field hit by !!, is reported as an error page.
            if (e is CancellationException) throw e

            LoadResult.Error(
                throwable = e,
            )
        }
    }
}
