/*
 * Loads paged computer info for one game and keeps pricing and token-lookup helpers exposed as
 * Java statics. load sends gameModel.id with BaseLoader's current page and returns the response
 * unmapped, so callers must interpret it.
 */
package app.games

import androidx.room.b0_2
import app.games.BaseLoader.Companion.PAGE_SIZE
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.phone.data.repositories.FilterRepository
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.withContext
import ru.telvolin.mivivia_tv.ui.GameModel
import ru.telvolin.remoteplay.authentification.api.UserInfoApiImpl
import ru.telvolin.remoteplay.authentification.api.services.UserInfoApi

class FilteredGamesLoader(
    val filterRepository: FilterRepository,
    val computersRepository: b0_2,
    userInfoApi: UserInfoApiImpl,
    val gameModel: GameModel
) : BaseLoader() {
    val userInfoApi: UserInfoApi = userInfoApi

    override suspend fun load(query: String?): Result<Any?> {
        return withContext(dispatcher) {
            runCatching {
                (computersRepository.primary as MiviviaApi)
                    .getComputerInfo(gameId = gameModel.id, page = page, pageSize = PAGE_SIZE)
            }
        }
    }

    override val isEnabled: Boolean
        get() = !active

    /**
     * firstKeyContaining matches whole tokens only: for pcid 12 the value "3;12" matches but
     * "112;4" does not. It returns the first match in the map's iteration order, or null when none
     * match.
     */
    companion object {

        // Первый ключ, в списке значений которого есть pcid
        @JvmStatic
        fun firstKeyContaining(
            loader: FilteredGamesLoader,
            mygamesIdWithReactParams: Map<String, String>,
            pcid: Int
        ): String? =
            mygamesIdWithReactParams.filter { it.value.containsToken(pcid.toString()) }.keys.firstOrNull()

        // Значения в строке разделены символом ';'
        @JvmStatic
        fun String.containsToken(str: String): Boolean =
            split(";").contains(str)

        /**
         * calculatePrice raises the price by the rate, then applies a percent discount. Example:
         * price 99.99, rate 0.25, discount 10 truncate to 99.9 and 0.2; 99.9 / 0.8 = 124.875
         * rounds up to 125; 125 − 12.5 = 112.5 rounds up to 113.0.
         */
        @JvmStatic
        fun calculatePrice(price: Double, maxActiveRate: Double, discount: BigDecimal?): BigDecimal {
            val priceDecimal = BigDecimal.valueOf(price).setScale(1, RoundingMode.DOWN)
            val maxActiveRateDecimal = BigDecimal.valueOf(maxActiveRate).setScale(1, RoundingMode.DOWN)
            val newPriceDecimal = priceDecimal.divide(BigDecimal.ONE.subtract(maxActiveRateDecimal), 0, RoundingMode.CEILING)
            // A null, zero or negative discount returns the rounded-up whole price with scale 0.
            return if (discount == null || 0 >= discount.compareTo(BigDecimal(0)))
                newPriceDecimal else newPriceDecimal.subtract(
                newPriceDecimal.multiply(discount).divide(BigDecimal(100))).let {
                BigDecimal(Math.ceil(it.toFloat().toDouble()).toFloat().toString())
            }
        }
    }
}
