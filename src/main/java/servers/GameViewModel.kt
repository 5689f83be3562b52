/*
 * Holds the result of a best-servers load in a state flow that starts at null, so collectors see
 * null before any result. This ServersLoaded is a different class from the one of the same name in
 * the serverlist package.
 */
package servers

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import ru.telvolin.mivivia.api.MiviviaApi

/**
 * The best servers for a game in a region (k0 variant 8 loads them through [miviviaApi]): [state] is
 * null until a load ends, then [ServersLoaded] or [ServersError].
 */
internal class GameViewModel(val miviviaApi: MiviviaApi) : ViewModel() {
    val state = MutableStateFlow<GameServersState?>(null)
}

/** What a best-servers load ended with. */
internal sealed interface GameServersState

/** The picks by tier: cheapest, optimal and most powerful (each empty when none). */
internal class ServersLoaded(
    val minPrice: List<ServerAutoUI>,
    val optimum: List<ServerAutoUI>,
    val maxPower: List<ServerAutoUI>,
) : GameServersState

/** The load failed with [error]. */
internal class ServersError(val error: Throwable) : GameServersState
