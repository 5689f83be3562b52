package stomp

import ua.naiksoftware.stomp.dto.StompHeader
import ua.naiksoftware.stomp.dto.StompMessage

/** One frame for the device channel (command, headers, body): the STOMP client's frame under the name the senders use. */
class DeviceCommand(command: String, headers: List<StompHeader>, body: String?) : StompMessage(command, headers, body)
