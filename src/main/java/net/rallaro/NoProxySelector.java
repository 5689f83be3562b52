/*
 * Proxy selector that sends every connection direct, with no proxy, and ignores reports of failed
 * connections.
 */
package net.rallaro;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NoProxySelector extends ProxySelector {
    public static final NoProxySelector INSTANCE = new NoProxySelector();

    @Override
    public void connectFailed(URI uri, SocketAddress address, IOException iOException) {
    }

    @Override
    public List<Proxy> select(URI uri) {
        // A null URI is rejected with IllegalArgumentException; any other gets a one-entry list
        // holding NO_PROXY.
        if (uri != null) {
            return CollectionsKt.listOf(Proxy.NO_PROXY);
        }
        throw new IllegalArgumentException("uri must not be null");
    }

}
