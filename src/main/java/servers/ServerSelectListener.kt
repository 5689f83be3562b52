/*
 * Handles a click on a server entry; only the first click gets through. That click shows the
 * content, calls insertGameToTvChannel and sets a LastSelectedServerParams under a global key
 * through b_2.I(fragment). It then builds a ServerSelectCoroutine inside a coroutine in the view's
 * lifecycle scope. In the listed-server branch, an incompatible version instead passes an
 * ActionServersToUnsupportedGameVersion to b_2.Q; the auto branch has no such check.
 */
package servers

import android.support.v4.media.session.b_2
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.telvolin.mivivia_tv.television.servers.ServersFragment

/** Click handler for both server lists: [mode] 0 handles a [ServerUI], any other value a [ServerAutoUI]. */
class ServerSelectListener(
    private val fragment: ServersFragment,
    private val mode: Int,
) : Function1<Any, Unit> {
    override fun invoke(item: Any) {
        when (mode) {
            0 -> {
                // The cast is not tied to the item's real type, so a mode that does not match the
                // item throws ClassCastException here.
                val serverUI = item as ServerUI
                // compareAndSet lets through only the click that flips the flag from false to
                // true; while it stays true, every later click on either list does nothing.
                if (fragment.focusRequested.compareAndSet(false, true)) {
                    fragment.setContentVisible(true)
                    fragment.insertGameToTvChannel()
                    // Replaces any server stored under this key before.
                    b_2.I(fragment).set(
                        "global_last_selected_server_filters",
                        LastSelectedServerParams(
                            computerId = serverUI.id,
                            tariffId = serverUI.tariffId,
                            saveSupport = serverUI.saveSupport,
                            needSteamAccount = serverUI.needSteamAccount,
                            isCompatibleVersion = serverUI.isCompatibleVersion,
                            launcherType = serverUI.launcher,
                            type = FilterType.DEFAULT
                        )
                    )
                    // The choice is saved before this check, so it is kept even when the version
                    // is incompatible.
                    if (!serverUI.isCompatibleVersion) {
                        // Gets the game, server id and tariff id, and no coroutine is launched on
                        // this path.
                        b_2.Q(
                            fragment,
                            ActionServersToUnsupportedGameVersion(fragment.game, serverUI.id, serverUI.tariffId),
                            null
                        )
                    } else {
                        // The scope belongs to the fragment's view lifecycle, so the coroutine is
                        // cancelled when the view is destroyed.
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            // The final false marks a listed server; the auto branch passes true
                            // in that place.
                            ServerSelectCoroutine(
                                fragment,
                                serverUI.id,
                                serverUI.tariffId,
                                serverUI.needSteamAccount,
                                false,
                            )
                        }
                    }
                }
            }
            else -> {
                val serverAutoUI = item as ServerAutoUI
                if (fragment.focusRequested.compareAndSet(false, true)) {
                    fragment.setContentVisible(true)
                    fragment.insertGameToTvChannel()
                    // Auto picks are saved with isCompatibleVersion true and FilterType.AUTO;
                    // saveSupport, needSteamAccount and launcherType keep their null defaults.
                    b_2.I(fragment).set(
                        "global_last_selected_server_filters",
                        LastSelectedServerParams(
                            computerId = serverAutoUI.id,
                            tariffId = serverAutoUI.tariffId,
                            isCompatibleVersion = true,
                            type = FilterType.AUTO
                        )
                    )
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        // Passes false where the listed branch passes needSteamAccount, and true
                        // as the final argument.
                        ServerSelectCoroutine(
                            fragment,
                            serverAutoUI.id,
                            serverAutoUI.tariffId,
                            false,
                            true,
                        )
                    }
                }
            }
        }
    }
}
