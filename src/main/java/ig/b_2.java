/*
 * StompHeader subclass that adds nothing; it builds a header from key and value.
 */
package ig;

import ua.naiksoftware.stomp.dto.StompHeader;

/** A STOMP frame header under its shrunk name. */
public final class b_2 extends StompHeader {
    public b_2(String key, String value) {
        super(key, value);
    }
}
