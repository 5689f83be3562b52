package stomp

import ua.naiksoftware.stomp.dto.StompHeader

/** One header of a device frame: the STOMP client's header under the name the senders use. */
class Header2(key: String, value: String) : StompHeader(key, value)
