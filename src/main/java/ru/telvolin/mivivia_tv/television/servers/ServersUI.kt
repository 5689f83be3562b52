/*
 * Converts API and model objects into the types used by the servers screen and the TV launcher.
 * Best-server responses become up to three automatic-choice entries, computer models become
 * content rows, and games become Watch Next program builders.
 */
package ru.telvolin.mivivia_tv.television.servers

import android.content.Context
import android.net.Uri
import androidx.tvprovider.media.tv.WatchNextProgram
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import ru.telvolin.mivivia.api.model.BestServersResponse
import ru.telvolin.mivivia_tv.ui.ComputerModel
import ru.telvolin.mivivia_tv.ui.GameModel

/**
 * A null response gives an empty list. Otherwise only the first element of each category is used,
 * in the order min price, optimal, max power, so the list has zero to three entries.
 */
fun BestServersResponse?.toServersUiList(): List<ServerAutoUI> {
    if (this == null) return emptyList()
    val result = ArrayList<ServerAutoUI>()

    // A min-price entry without a price is skipped. For the optimal and max-power entries a null
    // field throws at the !! operator.
    minPrice.firstOrNull()?.let { minPriceModel ->
        if (minPriceModel.price != null) {
            result.add(
                ServerAutoUI(
                    id = minPriceModel.id!!,
                    tariffId = minPriceModel.tariffId!!,
                    price = BigDecimal(minPriceModel.price!!),
                    type = ServerAutoUI.Type.MIN
                )
            )
        }
    }
    optimum.firstOrNull()?.let { optimumModel ->
        result.add(
            ServerAutoUI(
                id = optimumModel.id!!,
                tariffId = optimumModel.tariffId!!,
                price = BigDecimal(optimumModel.price!!),
                type = ServerAutoUI.Type.OPTIMAL
            )
        )
    }
    maxPower.firstOrNull()?.let { maxPowerModel ->
        result.add(
            ServerAutoUI(
                id = maxPowerModel.id!!,
                tariffId = maxPowerModel.tariffId!!,
                price = BigDecimal(maxPowerModel.price!!),
                type = ServerAutoUI.Type.MAX_POWER
            )
        )
    }

    return result
}

/**
 * Copies the computer model field for field and marks the row as regular content.
 */
fun ComputerModel.toServerUi(): ServerUI {
    return ServerUI(
        id = id,
        name = this.name,
        price = this.price,
        tariffId = this.tariffId,
        gameModel = this.gameModel,
        cpu = this.cpu,
        gpu = this.gpu,
        ping = this.ping,
        launcher = this.launcher,
        saveSupport = this.saveSupport,
        needSteamAccount = this.needSteamAccount,
        newPrice = this.newPrice,
        type = ServerUI.Type.CONTENT,
    )
}

/**
 * The release date is set to the current date and time in the default locale's format, and the
 * intent URI is empty. The package name falls back to a fixed value when the context reports none.
 */
fun GameModel.toWatchNextBuilder(context: Context): WatchNextProgram.Builder {
    val watchNextBuilder = WatchNextProgram.Builder()
        .setId(id.toLong())
        .setType(12) // game
        .setWatchNextType(0) // continue // TODO Может быть стоит поддержать разные типы?
        .setTitle(name)
        .setPosterArtUri(imageUrl?.let { Uri.parse(it) })
        .setIntentUri(Uri.EMPTY)
        .setStartingPrice(price.toString())
        .setReleaseDate(
            SimpleDateFormat.getDateTimeInstance().format(Date())
        )
        .setReviewRating(metacritic_score.toString())
        .setPackageName(context.packageName ?: "ru.telvolin.mivivia")
        .setInternalProviderId(id.toString())
    return watchNextBuilder
}
