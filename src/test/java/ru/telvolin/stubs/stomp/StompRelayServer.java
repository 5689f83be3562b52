// Stand-in for the service's STOMP-over-WebSocket servers (which can't be had): serves a
// StompRelay on 127.0.0.1 through OkHttp's MockWebServer, upgrading every request (any path) to a
// WebSocket. url() is what the backend setting ("mivivia.backend") takes.
package ru.telvolin.stubs.stomp;

import java.io.Closeable;
import java.io.IOException;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class StompRelayServer implements Closeable {
    public final StompRelay relay = new StompRelay();
    private final MockWebServer server = new MockWebServer();

    public StompRelayServer start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(relay.newListener());
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    /** http://127.0.0.1:port */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}
