// Stand-in for ua.naiksoftware.stomp.Stomp of the STOMP client library (StompProtocolAndroid),
// which no registry serves: the factory of STOMP clients. Both connection providers use OkHttp's
// WebSocket. The backend setting (system property "mivivia.backend", e.g. "http://127.0.0.1:8080")
// points every ws/wss address at that host, keeping the path; unset, the address is used as written.
package ua.naiksoftware.stomp;

import java.net.URI;

public class Stomp {
    public static final String BACKEND_PROPERTY = "mivivia.backend";

    public enum ConnectionProvider {
        OKHTTP, JWS
    }

    public static StompClient over(ConnectionProvider connectionProvider, String uri) {
        // connectionProvider is ignored, so JWS also connects over OkHttp, whereas the library
        // backs JWS with the Java-WebSocket client.
        return new StompClient(resolve(uri));
    }

    /** The address the client really connects to, after the backend setting. */
    public static String resolve(String uri) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend == null || backend.isEmpty()) return uri;
        URI target = URI.create(uri);
        URI base = URI.create(backend);
        String scheme = "https".equals(base.getScheme()) || "wss".equals(base.getScheme()) ? "wss" : "ws";
        String port = base.getPort() > 0 ? ":" + base.getPort() : "";
        String path = target.getRawPath() == null || target.getRawPath().isEmpty() ? "/" : target.getRawPath();
        String query = target.getRawQuery() == null ? "" : "?" + target.getRawQuery();
        return scheme + "://" + base.getHost() + port + path + query;
    }
}
