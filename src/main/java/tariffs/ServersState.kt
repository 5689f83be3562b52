/*
 * Each state fixes its own rows. Loading and error show none, data and loading-more keep their
 * list, and only data allows loading more.
 */
package tariffs

/** What the phone's servers list shows; [items] are the rows on screen. */
sealed class ServersState(val items: List<ServerItem>) {
    /** Only a list already shown, with no load running, can load its next page. */
    val canLoadMore: Boolean get() = this is ServersData

    object ServersLoading : ServersState(emptyList())

    class ServersData(items: List<ServerItem>) : ServersState(items)

    /** The next page is loading; the rows shown stay. */
    class ServersLoadingMore(items: List<ServerItem>) : ServersState(items)

    class ServersError(val error: Throwable) : ServersState(emptyList())
}
