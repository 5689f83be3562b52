// Stand-in for the service's STOMP-over-WebSocket servers (signalling and device pairing, which
// can't be had): serves a StompRelay on 127.0.0.1. A request that asks for a WebSocket upgrade (any
// path) becomes a relay connection; any other connection goes on, byte for byte, to the HTTP server
// given (the backend stand-in's), so one address serves both, as the backend setting
// ("mivivia.backend") expects. The server side of each WebSocket is OkHttp's own.
package ru.telvolin.stubs.stomp;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Locale;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.ws.RealWebSocket;
import okhttp3.internal.ws.WebSocketExtensions;
import okio.Okio;

public class StompRelayServer implements Closeable {
    private static final String WEBSOCKET_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    public final StompRelay relay = new StompRelay();
    private final ServerSocket server;
    private final InetSocketAddress http;
    private final java.util.Set<Socket> open = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Listens on 127.0.0.1:[port] (0: any free port); plain HTTP goes on to [http]. */
    public StompRelayServer(int port, InetSocketAddress http) throws IOException {
        this.http = http;
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        daemon("stomp-relay-accept", () -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    open.add(socket);
                    daemon("stomp-relay-connection", () -> serve(socket));
                } catch (IOException closed) {
                    return;
                }
            }
        });
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** http://127.0.0.1:port */
    public String url() {
        return "http://127.0.0.1:" + getPort();
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Socket socket : open) socket.close();
    }

    private static void daemon(String name, Runnable work) {
        Thread thread = new Thread(work, name);
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            byte[] head = readHead(in);
            String text = new String(head, StandardCharsets.ISO_8859_1);
            String key = header(text, "sec-websocket-key");
            String upgrade = header(text, "upgrade");
            if (upgrade != null && upgrade.equalsIgnoreCase("websocket") && key != null) {
                webSocket(socket, text, key);
            } else {
                forward(socket, head);
            }
        } catch (Exception e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The request line and headers, up to and with the blank line, read byte by byte so no body is taken. */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b, matched = 0;
        while (matched < 4 && (b = in.read()) != -1) {
            head.write(b);
            matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toByteArray();
    }

    private static String header(String head, String name) {
        for (String line : head.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().toLowerCase(Locale.ROOT).equals(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private void webSocket(Socket socket, String head, String key) throws Exception {
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((key + WEBSOCKET_GUID).getBytes(StandardCharsets.ISO_8859_1)));
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        String path = head.substring(head.indexOf(' ') + 1);
        path = path.substring(0, path.indexOf(' '));
        Request request = new Request.Builder().url(url() + path).build();
        RealWebSocket webSocket = new RealWebSocket(TaskRunner.INSTANCE, request, relay.newListener(), new SecureRandom(),
                0, WebSocketExtensions.Companion.parse(Headers.of()), 0L);
        webSocket.initReaderAndWriter("stomp-relay " + path, new RealWebSocket.Streams(false,
                Okio.buffer(Okio.source(socket.getInputStream())), Okio.buffer(Okio.sink(out))) {
            @Override
            public void close() throws IOException {
                socket.close();
            }
        });
        try {
            webSocket.loopReader();
        } catch (IOException e) {
            webSocket.failWebSocket(e, null);
        }
        open.remove(socket);
    }

    /** Hands the connection to the HTTP server: the head already read, then both ways until either side closes. */
    private void forward(Socket client, byte[] head) throws IOException {
        Socket backend = new Socket(http.getAddress(), http.getPort());
        open.add(backend);
        backend.getOutputStream().write(head);
        daemon("stomp-relay-forward", () -> pump(backend, client));
        pump(client, backend);
    }

    private void pump(Socket from, Socket to) {
        byte[] buffer = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            open.remove(from);
            open.remove(to);
            try {
                from.close();
            } catch (IOException ignored) {
            }
            try {
                to.close();
            } catch (IOException ignored) {
            }
        }
    }
}
