package app.mivivia.coroutines

import java.io.IOException
import okhttp3.internal.cache.DiskLruCache
import java.util.concurrent.Callable
import ru.telvolin.mivivia.api.model.MiviviaGame
import ru.telvolin.mivivia_tv.LogoutFragment
import ru.telvolin.mivivia_tv.television.GamesSearchFragment
import ru.telvolin.mivivia_tv.common.utils.tools.QRCode
import ru.telvolin.mivivia_tv.ui.GameModel

/**
 * Runs one of several unrelated coroutine bodies against [receiver]; [kind] selects the body.
 */
class ScopedTaskLambda(
    val kind: Int,
    val receiver: Any,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run(): Any? =
        when (kind) {
            0 -> {
                (receiver as StreamFragment).initRenderer()
                Unit
            }
            1 -> (receiver as Callable<*>).call()
            2 -> {
                // Only touches the receiver, nothing else is done.
                receiver.javaClass
                Unit
            }
            3 -> {
                // A disk LRU cache's cleanup: trims the cache to its size limit and writes the
                // journal out; a failure is left for the next cleanup. flush() does nothing on a
                // cache that has not been opened yet.
                val cache = receiver as DiskLruCache
                try {
                    if (!cache.isClosed()) cache.flush()
                } catch (e: IOException) {
                }
                Unit
            }
            4 -> {
                val f = receiver as GamesSearchFragment
                val text = f.binding.search2.text.toString()
                // Queries shorter than three characters are replaced by an empty one.
                f.onSearchQueryChanged(if (text.length < 3) "" else text)
                Unit
            }
            // The link as a 500x500 QR code bitmap (black modules on white).
            5 -> (receiver as QRCode).generate()
            6 -> {
                val viewModel = receiver as j3.s_2
                val request = viewModel.c
                if (request != null) {
                    val lifecycle = request.d
                    // The job is cancelled before the observers are removed, and viewModel.c is
                    // set to null even when there was no request.
                    request.e.cancel(null)
                    val target = request.c
                    if (target != null) {
                        lifecycle.removeObserver(target)
                    }
                    lifecycle.removeObserver(request)
                }
                viewModel.c = null
                Unit
            }
            7 -> {
                val games = receiver as List<MiviviaGame>
                games.map { g ->
                    GameModel(
                        id = g.id,
                        name = g.name,
                        price = g.min_price.toBigDecimal(),
                        imageUrl = g.images.firstOrNull(),
                        savesOnline = g.saves_online == "1",
                        metacritic_score = g.metacritic_score,
                        supportGamepad = g.gamepad == "1"
                    )
                }
            }
            8 -> receiver
            9 -> (receiver as LogoutFragment).authClient.logout()
            else -> {
                (receiver as wd.x0_2).e.k()
                Unit
            }
        }
}
