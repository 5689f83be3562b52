// Stand-in for ua.naiksoftware.stomp.dto.StompMessage of the STOMP client library
// (StompProtocolAndroid), which no registry serves: a STOMP 1.2 frame (command, headers, body)
// with its wire form (compile) and its parser (from).
package ua.naiksoftware.stomp.dto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StompMessage {
    public static final String TERMINATE_MESSAGE_SYMBOL = "\u0000";

    private final String command;
    private final List<StompHeader> headers;
    private final String payload;

    public StompMessage(String stompCommand, List<StompHeader> stompHeaders, String payload) {
        this.command = stompCommand;
        this.headers = stompHeaders == null ? Collections.<StompHeader>emptyList() : stompHeaders;
        this.payload = payload;
    }

    public List<StompHeader> getStompHeaders() {
        return headers;
    }

    public String getPayload() {
        return payload;
    }

    public String getStompCommand() {
        return command;
    }

    /** The value of the first header with this key, or null. */
    public String findHeader(String key) {
        for (StompHeader h : headers) {
            if (h.getKey().equals(key)) return h.getValue();
        }
        return null;
    }

    /** The frame as sent on the wire; CONNECT/CONNECTED headers are not escaped (STOMP 1.2). */
    public String compile() {
        boolean escape = !"CONNECT".equals(command) && !"CONNECTED".equals(command);
        StringBuilder sb = new StringBuilder(command).append('\n');
        for (StompHeader h : headers) {
            sb.append(escape ? encode(h.getKey()) : h.getKey()).append(':')
                    .append(escape ? encode(h.getValue()) : h.getValue()).append('\n');
        }
        sb.append('\n');
        if (payload != null) sb.append(payload);
        return sb.append(TERMINATE_MESSAGE_SYMBOL).toString();
    }

    /** Parses one frame; null for a heart-beat (an empty line) or an empty text. */
    public static StompMessage from(String data) {
        if (data == null) return null;
        String text = data;
        while (text.startsWith("\n") || text.startsWith("\r\n")) text = text.substring(text.indexOf('\n') + 1);
        if (text.isEmpty()) return null;
        int end = text.indexOf('\u0000');
        if (end >= 0) text = text.substring(0, end);
        int split = text.indexOf("\n\n");
        int skip = 2;
        int crlf = text.indexOf("\r\n\r\n");
        if (crlf >= 0 && (split < 0 || crlf < split)) { split = crlf; skip = 4; }
        String head = split >= 0 ? text.substring(0, split) : text;
        String body = split >= 0 ? text.substring(split + skip) : "";
        String[] lines = head.split("\r?\n");
        String command = lines[0].trim();
        boolean escaped = !"CONNECT".equals(command) && !"CONNECTED".equals(command);
        List<StompHeader> headers = new ArrayList<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon <= 0) continue;
            String k = lines[i].substring(0, colon);
            String v = lines[i].substring(colon + 1);
            headers.add(new StompHeader(escaped ? decode(k) : k, escaped ? decode(v) : v));
        }
        return new StompMessage(command, headers, body);
    }

    private static String encode(String s) {
        if (s == null) return "";
        return s.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace(":", "\\c");
    }

    private static String decode(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                sb.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n == 'c' ? ':' : n);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return "StompMessage{command='" + command + "', headers=" + headers + ", payload='" + payload + "'}";
    }
}
