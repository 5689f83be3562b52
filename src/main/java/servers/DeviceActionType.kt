/*
 * Runs a paging pipeline. A Pager makes ServersPagingSource instances, each emitted page's
 * computers are mapped to ServerUI rows of kind CONTENT, and the result goes to the view model.
 */
package servers

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.map
import kotlinx.coroutines.flow.collectLatest
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.television.servers.ServersPagingSource
import ru.telvolin.mivivia_tv.ui.GameModel

/**
 * Loads the game's servers page by page, nearest to the best STUN host first ([bestServerIp],
 * [bestServerPing]), and shows each page in the servers view model.
 */
internal class DeviceActionType(
    private val miviviaApi: MiviviaApi,
    private val bestServerIp: String?,
    private val bestServerPing: Long?,
    private val game: GameModel?,
) {
    /**
     * Suspends while the pager's flow emits, so it runs until its coroutine is cancelled;
     * collectLatest drops work on an older page once a newer one arrives.
     */
    suspend fun execute(viewModel: ServersViewModel) {
        // Uses pages of 20 starting at key 1; paging calls the factory lambda again whenever it
        // needs a fresh source.
        Pager(PagingConfig(20), 1) {
            ServersPagingSource(miviviaApi, bestServerIp, bestServerPing, game, null, false)
        }.flow.collectLatest { page ->
            viewModel.showServers(page.map { computer ->
                ServerUI(
                    computer.id, computer.name, computer.price, computer.tariffId, computer.gameModel,
                    computer.cpu, computer.gpu, computer.ping, computer.launcher, computer.saveSupport,
                    computer.needSteamAccount, computer.newPrice, computer.isCompatibleVersion, ServerKind.CONTENT,
                )
            })
        }
    }
}
