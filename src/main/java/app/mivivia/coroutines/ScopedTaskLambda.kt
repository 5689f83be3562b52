package app.mivivia.coroutines

import android.graphics.Bitmap
import android.util.Log
import android.widget.EditText
import java.io.IOException
import java.util.concurrent.Callable
import ru.telvolin.mivivia.api.model.MiviviaGame
import ru.telvolin.mivivia_tv.LogoutFragment
import ru.telvolin.mivivia_tv.television.GamesSearchFragment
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
                StreamFragment.initRenderer(receiver as StreamFragment)
                Unit
            }
            1 -> (receiver as Callable<*>).call()
            2 -> {
                // Only touches the receiver, nothing else is done.
                receiver.javaClass
                Unit
            }
            3 -> {
                val conn = receiver as c3.d_2
                synchronized(conn) {
                    // The block runs only while l is set and m is clear. The lock on conn keeps
                    // these checks and the writes below from mixing with other threads.
                    if (!conn.l || conn.m) return@synchronized
                    try {
                        conn.N()
                    } catch (e: IOException) {
                        conn.n = true
                    }
                    try {
                        // T() runs only once i has reached 2000.
                        if (conn.i >= 2000) {
                            conn.T()
                        }
                    } catch (e: IOException) {
                        conn.v = true
                        conn.j = pb.b_2.b(pb.e_2())
                    }
                }
                Unit
            }
            4 -> {
                val f = receiver as GamesSearchFragment
                val text = (f.getBinding().searchInput as EditText).text.toString()
                // Queries shorter than three characters are replaced by an empty one.
                GamesSearchFragment.onSearchTextChanged(f, if (text.length < 3) "" else text)
                Unit
            }
            5 -> {
                val text = (receiver as ge.h_2).a
                val bitmap: Bitmap
                // An empty text gives a blank 1x1 bitmap without calling the encoder.
                if (text.length == 0) {
                    bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                } else {
                    val matrix = try {
                        android.support.v4.media.session.b_2.x(text)
                    } catch (e: d8.a_2) {
                        Log.e(ge.h_2::class.java.name, e.toString())
                        throw e
                    }
                    // Each row is packed into 32-bit words; a set bit becomes a black pixel.
                    val pixels = IntArray(250000)
                    for (y in 0 until 500) {
                        for (x in 0 until 500) {
                            // Rows are matrix.c words wide, so word x / 32 of row y holds pixel x;
                            // its bit is x mod 32, lowest bit first.
                            val offset = x / 32 + matrix.c * y
                            pixels[y * 500 + x] =
                                if (((matrix.d[offset] ushr (x and 0x1f)) and 1) != 0) -16777216 else -1
                        }
                    }
                    bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888)
                    bitmap.setPixels(pixels, 0, 500, 0, 0, 500, 500)
                }
                bitmap
            }
            6 -> {
                val viewModel = receiver as j3.s_2
                val request = viewModel.c
                if (request != null) {
                    val lifecycle = request.d
                    // e is cleared before the observers are removed, and viewModel.c is set to
                    // null even when there was no request.
                    request.e.f(null)
                    val target = request.c
                    if (target != null) {
                        lifecycle.c(target)
                    }
                    lifecycle.c(request)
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
                        metacriticScore = g.metacritic_score,
                        gamepad = g.gamepad == "1"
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
