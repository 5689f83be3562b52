/*
 * STAND-IN, not the product's code: the remote computer of a paid session (the service's game
 * machines, which can't be had). For each session the backend stand-in marks paid it joins the STOMP
 * relay at the stand-in's address as a client, listens on "/topic/<session hash>/server" and answers
 * the app's signalling on the client's own topic ("/topic/<client_hash>/client"): to "enabled" its
 * ICE server list ("init"), to "init_webrtc" its SDP offer ("offer", base64 JSON). The media itself
 * is the WebRTC stand-in's (stubs/org/webrtc), which negotiates with itself; its data channels end
 * here: the first message on each channel is answered with the computer's stream stats ("stats": fps,
 * quality preset, the resolutions it offers), as a host reports them, and so is a quality command ("set_lowquality",
 * "set_midquality", ...), which sets its preset; the keyboard's locale requests
 * ("keyboard_locale_switch_request" switches its input locale, "keyboard_locale_info_request" asks it)
 * are answered with its current one ("keyboard_locale_response"); a client list request ("clients") with
 * the channels connected to it, the first still open the master with input, and whether the asking one is it ("allowed").
 */
package ru.telvolin.stubs.host

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.webrtc.DataChannel
import ua.naiksoftware.stomp.dto.StompHeader
import ua.naiksoftware.stomp.dto.StompMessage

class RemoteComputer(private val relayUrl: String) : AutoCloseable {
    private val client = OkHttpClient()
    private val sessions = ConcurrentHashMap<String, WebSocket>()
    /** The channels connected to it, in the order they connected (their clients are named by it). */
    private val channels = LinkedHashSet<DataChannel>()
    /** The computer's input locale, as the keyboard names it. */
    @Volatile private var locale = "en-US"
    /** The quality preset it streams at. */
    @Volatile private var preset = "ULTRA"

    init {
        DataChannel.setTransport { channel, buffer ->
            if (synchronized(channels) { channels.add(channel) }) channel.receive(stats())
            if (!buffer.binary) JsonParser.parseString(Charsets.UTF_8.decode(buffer.data).toString()).asJsonObject.let {
                val quality = Regex("set_(low|mid|high|ultra)quality").matchEntire(it.get("id")?.asString ?: "")
                if (quality != null) { preset = quality.groupValues[1].uppercase(); channel.receive(stats()) }
                else if (it.get("id")?.asString == "clients") clients(channel) else keyboard(channel, it)
            }
        }
    }

    /** Its clients, to [channel]: each open channel by its place, the first the master with input; "allowed" if [channel] is that one. */
    private fun clients(channel: DataChannel) {
        val all = synchronized(channels) { channels.toList() }
        val master = all.firstOrNull { it.state() == DataChannel.State.OPEN }
        channel.receive(JsonObject().apply {
            addProperty("id", "clients")
            addProperty("allowed", channel == master)
            all.forEachIndexed { i, c ->
                if (c.state() == DataChannel.State.OPEN) add("client${i + 1}", JsonObject().apply { addProperty("master", c == master); addProperty("input", c == master) })
            }
        }.toString())
    }

    /** A locale request on [channel]: a switch request switches the input locale; both get the current one back. */
    private fun keyboard(channel: DataChannel, message: JsonObject) {
        when (message.get("id")?.asString) {
            "keyboard_locale_switch_request" -> locale = message.get("newLocale").asString
            "keyboard_locale_info_request" -> {}
            else -> return
        }
        channel.receive(JsonObject().apply { addProperty("id", "keyboard_locale_response"); addProperty("currentLocale", locale) }.toString())
    }

    /** Joins the relay for the session [hash]: its server topic gets a subscriber that answers the signalling. */
    fun join(hash: String) {
        if (sessions.containsKey(hash)) return
        val socket = client.newWebSocket(Request.Builder().url(relayUrl.replaceFirst("http", "ws") + "/ws/").build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                val frame = StompMessage.from(text) ?: return
                if (frame.stompCommand == "MESSAGE") answer(webSocket, JsonParser.parseString(frame.payload).asJsonObject)
            }
        })
        socket.send(StompMessage("CONNECT", listOf(StompHeader("accept-version", "1.2"), StompHeader(StompHeader.HEART_BEAT, "0,0")), null).compile())
        socket.send(StompMessage("SUBSCRIBE", listOf(StompHeader(StompHeader.ID, hash), StompHeader(StompHeader.DESTINATION, "/topic/$hash/server")), null).compile())
        sessions[hash] = socket
    }

    /** Leaves the session [hash] (finished): its signalling is no longer answered. */
    fun leave(hash: String) {
        sessions.remove(hash)?.close(1000, "session finished")
    }

    private fun answer(socket: WebSocket, message: JsonObject) {
        val reply = "/topic/" + message.get("client_hash")?.asString + "/client"
        val answer = JsonObject()
        when (message.get("id")?.asString) {
            "enabled" -> {
                answer.addProperty("id", "init")
                answer.addProperty("data", JsonArray().apply { add("[{\"urls\":\"stun:127.0.0.1:3478\"}]") }.toString())
            }
            "init_webrtc" -> {
                val offer = JsonObject().apply {
                    addProperty("type", "offer")
                    addProperty("sdp", "v=0\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\nm=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\n")
                }
                answer.addProperty("id", "offer")
                answer.addProperty("data", Base64.getEncoder().encodeToString(offer.toString().toByteArray()))
            }
            else -> return
        }
        socket.send(StompMessage("SEND", listOf(StompHeader(StompHeader.DESTINATION, reply)), answer.toString()).compile())
    }

    private fun stats() = STATS.format(preset)

    override fun close() {
        sessions.keys.toList().forEach(::leave)
    }

    companion object {
        /** The stream stats this computer reports: 60 fps at its preset (ULTRA at first), 1920x1080 or 1280x720. */
        private const val STATS = "{\"id\":\"stats\",\"ping\":\"12\",\"serverfps\":60,\"grabber_name\":\"dxgi\",\"serverqueuefps\":60," +
            "\"target_bitrate\":10485760,\"grab\":1,\"encodefull\":4,\"sendsamples_video\":1,\"sendsamples_audio\":0," +
            "\"manufacturer\":\"nvenc\",\"fps\":60,\"preset\":\"%s\",\"resolutions\":[[1920,1080],[1280,720]]}"
    }
}
