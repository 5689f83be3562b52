package messaging

import ua.naiksoftware.stomp.dto.StompMessage

/**
 * A frame of the device channel as DeviceActionHandler reads it: the STOMP message whose headers
 * (type, content, message-id, timestamp) say what it is, and whose body is the JSON payload.
 */
typealias CommunicationMessage = StompMessage

/** The value of the header [name], or null when the frame has none. */
fun StompMessage.getHeader(name: String): String? = findHeader(name)
