/*
 * Both phases expose one items list, so callers read the row the same way in either state.
 */
package servers

/** The row of automatically picked servers: placeholders while they load, then the picks. */
internal sealed class AutoServersState {
    abstract val items: List<ServerAutoUI>
}

/** The picks are loading: one placeholder card per tier. */
internal object AutoServersLoading : AutoServersState() {
    /**
     * Built once with the singleton, with indexes 0 to 2 as the first argument and -1 in the
     * numeric fields.
     */
    override val items: List<ServerAutoUI> =
        List(3) { ServerAutoUI(it, -1, java.math.BigDecimal(-1), AutoServerType.PLACEHOLDER) }
}

/** The cheapest, optimal and most powerful servers the backend picked for the game. */
internal data class AutoServersLoaded(override val items: List<ServerAutoUI>) : AutoServersState()
