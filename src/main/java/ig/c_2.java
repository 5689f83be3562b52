/*
 * StompMessage subclass that also keeps the payload in the public field c.
 */
package ig;

import java.util.List;
import ua.naiksoftware.stomp.dto.StompMessage;

/** A STOMP frame under its shrunk name; c is its payload. */
public final class c_2 extends StompMessage {
    public final String c;

    @SuppressWarnings("unchecked")
    public c_2(String command, List headers, String payload) {
        // headers is a raw List passed unchecked to StompMessage's typed constructor.
        super(command, headers, payload);
        this.c = payload;
    }
}
