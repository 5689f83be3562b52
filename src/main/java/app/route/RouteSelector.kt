/*
 * Tracks the proxies still to try for one address. Construction asks the address's proxySelector
 * for the URL's proxies, falling back to a direct connection.
 */
package app.route

import common.DecorViewWrapper
import http.Address2
import http.HttpUrl
import java.net.Proxy
import java.net.Proxy.NO_PROXY
import util.immutableListOf
import util.toImmutableList

class RouteSelector(
  val address: Address2,
  val routeDatabase: DecorViewWrapper,
  val call: Call2,
  val enabled: Boolean
) {
  var proxies: List<Proxy> = emptyList()
  var nextProxyIndex: Int = 0
  var addresses: Any = emptyList<Any>()

  val deferredRoutes = ArrayList<Route2>()

  init {
    resetNextProxy(address.url)
  }

  /**
   * With two proxies, nextProxyIndex 2 and no deferred routes, this gives false.
   */
  fun hasNext(): Boolean = nextProxyIndex < proxies.size || deferredRoutes.isNotEmpty()

  private fun resetNextProxy(url: HttpUrl) {
    fun selectProxies(): List<Proxy> {
      val uri = url.toUri()
      // A URI with no host, or a selector that returns null or an empty list, yields only
      // NO_PROXY, so proxies is never empty.
      if (uri.host == null) return immutableListOf(NO_PROXY)

      val proxiesOrNull = address.proxySelector.select(uri)
      if (proxiesOrNull.isNullOrEmpty()) return immutableListOf(NO_PROXY)

      return proxiesOrNull.toImmutableList()
    }

    proxies = selectProxies()
    nextProxyIndex = 0
  }
}
