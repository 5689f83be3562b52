/*
 * STAND-IN, not the product's code: a small HTTP server on 127.0.0.1 (the JDK's built-in
 * com.sun.net.httpserver, so no extra dependency) standing in for the service's backend hosts, which can't be had. It serves the
 * content, order, payment-method, login (phone + OTP, captcha after 3 wrong codes), user-info,
 * app-config (with a chat page), gamepad-mapping, stream-stats and analytics-collector endpoints and the pictures (plain one-colour
 * PNGs) that the app calls, keeping its state in memory from the
 * requests it gets (sign-in sessions and the devices signed in, orders, promo codes, cards), with the catalogue read from
 * catalogue.json beside this file. Billing: an order stays unpaid unless a test's own call
 * (markPaid) marks it paid; adding a card never completes on its own. No wait for a computer (high demand)
 * is reported unless a test's own call (highDemand) says so.
 * Point the app at it with the system property mivivia.backend (see useAsAppBackend / BackendOverride).
 * The same address serves the STOMP relay (stubs/ru/telvolin/stubs/stomp) to WebSocket requests, and
 * the remote computer of each paid session (stubs/ru/telvolin/stubs/host) joins it there.
 */
package ru.telvolin.stubs.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.random.Random
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import ru.telvolin.stubs.host.RemoteComputer
import ru.telvolin.stubs.stomp.StompRelay
import ru.telvolin.stubs.stomp.StompRelayServer

class Backend private constructor(private val catalogue: JsonObject) : AutoCloseable {

    class Order(
        val id: Long, val phone: String, val gameId: Int?, val tariffId: Int?, val computerId: String?,
        val amount: Double, val created: Long = System.currentTimeMillis(),
    ) {
        @Volatile var paidHash: String? = null
        @Volatile var finished: Long? = null
    }

    private class Pending(val phone: String, var otp: String, var invalid: Int = 0, var captcha: String? = null)

    /** One request as received: its full URL, method, headers and body text. */
    class RecordedRequest(val requestUrl: HttpUrl, val method: String, private val headers: Map<String, String>, val bodyText: String) {
        fun getHeader(name: String): String? = headers[name.lowercase()]
    }

    class MockResponse(val code: Int = 200, val contentType: String = "application/json; charset=utf-8", val body: String = "",
        val bytes: ByteArray = body.toByteArray(Charsets.UTF_8))

    private lateinit var server: HttpServer
    private lateinit var front: StompRelayServer
    /** The STOMP relay (signalling and device pairing) served at this address. */
    val relay: StompRelay get() = front.relay
    private lateinit var remoteComputer: RemoteComputer
    private val gson = Gson()
    private val pending = ConcurrentHashMap<String, Pending>()      // sign-in session uuid -> step
    private val tokens = ConcurrentHashMap<String, String>()        // access token -> phone
    private val orders = ConcurrentHashMap<Long, Order>()
    private val orderIds = AtomicLong(1000)
    private val promo = ConcurrentHashMap<String, MutableSet<String>>()        // phone -> codes
    private val cards = ConcurrentHashMap<String, MutableList<JsonObject>>()   // phone -> cards
    private val reviews = ConcurrentHashMap<String, String>()       // session hash -> review JSON
    private val devices = ConcurrentHashMap<String, MutableMap<String, String>>() // phone -> device id -> name, from sign-ins
    val stats: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    /** Analytics collector: each protobuf batch POSTed to /metric-api/... (path with query, content type, raw body), in arrival order. */
    class Collected(val path: String, val contentType: String?, val body: ByteArray)
    val collected: MutableList<Collected> = java.util.Collections.synchronizedList(mutableListOf())

    val baseUrl: String get() = front.url()

    /** The OTP the stand-in "sent" for this phone (what a user would read from the SMS). */
    fun otpFor(phone: String): String? = pending.values.lastOrNull { it.phone == phone.normalized() }?.otp

    /** The captcha answer shown in the image for this phone, once a captcha is asked for. */
    fun captchaFor(phone: String): String? = pending.values.lastOrNull { it.phone == phone.normalized() }?.captcha

    /** A test's own call: the bank confirmed payment of this order. */
    fun markPaid(orderId: Long) {
        val hash = "session-" + UUID.randomUUID().toString().take(8)
        // The session's remote computer joins the relay before the app can ask for it.
        remoteComputer.join(hash)
        val deadline = System.currentTimeMillis() + 5000
        while (relay.subscriberCount("/topic/$hash/server") == 0 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        orders.getValue(orderId).paidHash = hash
    }

    fun order(orderId: Long): Order? = orders[orderId]

    @Volatile private var secondsUntilFinish = 0f

    /** A test's own call: the service says the first busy computer frees up in [seconds] (high demand). */
    fun highDemand(seconds: Float) { secondsUntilFinish = seconds }

    @Volatile private var computersDiscount = 0

    /** A test's own call: the computer lists give a discount of [percent] on every computer. */
    fun discount(percent: Int) { computersDiscount = percent }

    /** The review sent for the session [sessionId], as received (its fields), or null. */
    fun review(sessionId: String): String? = reviews[sessionId]

    /** A test's own call: the bank confirmed binding the card [pan] to this phone (the first card is the default). */
    fun cardBound(phone: String, pan: String) {
        val mine = cards.getOrPut(phone.normalized()) { java.util.Collections.synchronizedList(mutableListOf()) }
        mine += JsonObject().apply {
            addProperty("id", orderIds.incrementAndGet()); addProperty("pan_last_5", pan.takeLast(5))
            addProperty("is_default", if (mine.isEmpty()) 1 else 0)
            // The payment system by the card number's first digits.
            addProperty("isMIR", pan.startsWith("2")); addProperty("isVisa", pan.startsWith("4"))
            addProperty("isMasterCard", pan.startsWith("5")); addProperty("isAmericanExpress", pan.startsWith("34") || pan.startsWith("37"))
        }
    }

    /** Sets the app's setting (BackendOverride) so every backend host points here. */
    fun useAsAppBackend(): Backend = apply { System.setProperty("mivivia.backend", baseUrl) }

    override fun close() {
        if (System.getProperty("mivivia.backend") == baseUrl) System.clearProperty("mivivia.backend")
        remoteComputer.close()
        front.close()
        server.stop(0)
    }

    private fun String.normalized() = filter { it.isDigit() }.let { if (it.length == 10) "7$it" else it }.let { "+$it" }

    private fun json(body: Any?, code: Int = 200) = MockResponse(code, body = if (body is String) body else gson.toJson(body))

    private fun form(request: RecordedRequest): Map<String, String> {
        val params = mutableMapOf<String, String>()
        request.requestUrl.let { url -> url.queryParameterNames.forEach { params[it] = url.queryParameter(it) ?: "" } }
        val text = request.bodyText
        if (request.getHeader("Content-Type")?.contains("x-www-form-urlencoded") == true) {
            text.split('&').filter { it.contains('=') }.forEach {
                val (k, v) = it.split('=', limit = 2)
                params[URLDecoder.decode(k, "UTF-8")] = URLDecoder.decode(v, "UTF-8")
            }
        } else if (text.trim().startsWith("{")) {
            JsonParser.parseString(text).asJsonObject.entrySet().forEach { (k, v) ->
                params[k] = if (v.isJsonPrimitive) v.asString else v.toString()
            }
        }
        return params
    }

    private fun phoneOf(request: RecordedRequest): String? {
        val header = request.getHeader("Authorization") ?: return null
        val token = header.removePrefix("Basic ").removePrefix("Bearer ").trim()
        val decoded = runCatching { String(Base64.getDecoder().decode(token), Charsets.US_ASCII) }.getOrNull()
        return tokens[decoded ?: ""] ?: tokens[token]
    }

    private fun games() = catalogue.getAsJsonArray("games").map { it.asJsonObject }
    private fun computers() = catalogue.getAsJsonArray("computers").map { it.asJsonObject }
    private fun gameJson(g: JsonObject) = g.deepCopy().apply { remove("steam") }
    private fun page(list: List<JsonObject>, p: Map<String, String>): List<JsonObject> {
        val size = p["pageSize"]?.toIntOrNull() ?: return list
        val page = p["page"]?.toIntOrNull() ?: 1
        return list.drop((page - 1).coerceAtLeast(0) * size).take(size)
    }

    private fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl.encodedPath
        val p = form(request)
        val phone = phoneOf(request)
        return when {
            // ---- sign-in (auth + login-service hosts share /api/login/)
            path.endsWith("/api/login/mts-phone/") -> {
                val number = p["mtsPhone"] ?: p["phone"] ?: ""
                if (!Regex("^\\+?7\\d{10}$").matches(number)) {
                    json(mapOf("form" to "phone", "phone" to listOf("Неверный номер телефона")))
                } else {
                    val session = p["sessionUuid"] ?: p["appId"] ?: UUID.randomUUID().toString()
                    pending[session] = Pending(number.normalized(), "%04d".format(Random.nextInt(10000)))
                    json(mapOf("form" to "otp", "invalidCount" to 0))
                }
            }
            path.endsWith("/api/login/mts-otp/") -> {
                val step = pending[p["sessionUuid"] ?: p["appId"] ?: ""]
                    ?: return json(mapOf("success" to false, "form" to "phone"))
                when {
                    step.captcha != null -> json(mapOf("success" to false, "form" to "captcha", "image" to CAPTCHA_PNG))
                    step.otp == (p["mtsOtp"] ?: p["code"]) -> {
                        val token = UUID.randomUUID().toString()
                        tokens[token] = step.phone
                        (p["clientUuid"] ?: p["deviceId"])?.let { devices.getOrPut(step.phone) { ConcurrentHashMap() }[it] = p["deviceName"] ?: "" }
                        pending.values.remove(step)
                        json(mapOf("success" to true, "token" to token))
                    }
                    ++step.invalid >= 3 -> {
                        step.captcha = "%05d".format(Random.nextInt(100000))
                        json(mapOf("success" to false, "form" to "captcha", "image" to CAPTCHA_PNG, "invalidCount" to step.invalid))
                    }
                    else -> json(mapOf("success" to false, "invalidCount" to step.invalid))
                }
            }
            path.endsWith("/api/login/mts-captcha/") -> {
                val step = pending[p["sessionUuid"] ?: p["appId"] ?: ""]
                    ?: return json(mapOf("form" to "phone"))
                if (step.captcha != null && step.captcha == (p["captchaCode"] ?: p["code"])) {
                    step.captcha = null; step.invalid = 0
                    step.otp = "%04d".format(Random.nextInt(10000))
                    json(mapOf("form" to "otp"))
                } else {
                    json(mapOf("form" to "captcha", "code" to listOf("Неверный код"), "image" to CAPTCHA_PNG))
                }
            }
            path.endsWith("/api/login/logout/") -> {
                val removed = tokens.entries.removeIf { it.value == phone && phone != null }
                json(mapOf("success" to removed))
            }
            path.endsWith("/api/login/user-info/") ->
                if (phone == null) json(mapOf("authorized" to false))
                else json(mapOf("authorized" to true, "name" to phone, "avatar" to "//img.local/avatar.png",
                    "account_minute" to catalogue.get("freeMinutes").asInt))
            path.endsWith("/api/login/device-list/") -> if (phone == null) json("[]", 401) else json(devices[phone].orEmpty()
                .map { (id, name) -> mapOf("device_id" to id, "app_id" to "", "expiration_date" to "", "device_name" to name) })

            // ---- internet probes (yandex.ru, generate_204)
            path == "/" -> MockResponse(contentType = "text/html; charset=utf-8", body = "<html><body>ok</body></html>")
            path == "/generate_204" -> MockResponse(code = 204)

            // ---- app config, stats, channels
            // The chat link (chat_bot) is a page of this stand-in: catalogue.json names its path.
            path.startsWith("/orchestration/config") -> json((catalogue.getAsJsonObject("appConfig")?.deepCopy() ?: JsonObject()).apply {
                get("chat_bot")?.asString?.takeIf { it.startsWith("/") }?.let { addProperty("chat_bot", baseUrl + it) } })
            path == "/chat" -> MockResponse(contentType = "text/html; charset=utf-8",
                body = "<html><body><h1>Чат поддержки</h1><p>Stand-in chat page.</p></body></html>")
            // Pictures (game posters //img.local/N.png, the avatar): a small plain PNG, one solid colour per path.
            path.endsWith(".png") -> MockResponse(contentType = "image/png", bytes = solidPng(path))
            path.startsWith("/log/rds") -> { stats += request.requestUrl.toString(); json(mapOf("ok" to true)) }
            path.endsWith("/channels_free.json") -> json("[]")
            path.endsWith("/games_popular.json") -> json(games().map(::gameJson))
            path.startsWith("/api/gamepad/") -> catalogue.getAsJsonObject("gamepadMappings")
                ?.get(path.removePrefix("/api/gamepad/").replace(Regex("^Gamepad_(\\d+)_(\\d+)_.*"), "$1_$2.json"))?.let { json(it) } ?: json(mapOf("error" to "no mapping"), 404)

            // ---- everything below needs a signed-in user
            phone == null && (path.startsWith("/api/content/") || path.startsWith("/api/order/") ||
                path.startsWith("/api/payment-method/")) -> json(mapOf("error" to "unauthorized"), 401)

            // ---- content
            path.endsWith("/api/content/games/") -> {
                val ids = p["game_id"]?.let { Regex("\\d+").findAll(it).map { m -> m.value.toInt() }.toSet() }
                val list = games().filter { g ->
                    (ids == null || g.get("id").asInt in ids) &&
                        (p["search"] == null || g.get("name").asString.contains(p.getValue("search"), true)) &&
                        (p["pricemin"]?.toFloatOrNull()?.let { g.get("min_price").asFloat >= it } ?: true) &&
                        (p["pricemax"]?.toFloatOrNull()?.let { g.get("min_price").asFloat <= it } ?: true) &&
                        (p["steamacc"] == null || p["steamacc"] == "1" || !g.get("steam").asBoolean)
                }
                json(page(list, p).map(::gameJson))
            }
            path.endsWith("/api/content/library/") -> {
                val played = orders.values.filter { it.phone == phone }.mapNotNull { it.gameId }.toSet()
                json(page(games().filter { it.get("id").asInt in played &&
                    (p["search"] == null || it.get("name").asString.contains(p.getValue("search"), true)) }, p).map(::gameJson))
            }
            path.endsWith("/api/content/computer/") -> {
                val list = computers().filter { c -> p["game_id"] == null || c.getAsJsonObject("game_id").has(p["game_id"]) }
                    .filter { c -> p["pricemin"]?.toDoubleOrNull()?.let { c.get("price").asDouble >= it } ?: true }
                    .filter { c -> p["pricemax"]?.toDoubleOrNull()?.let { c.get("price").asDouble <= it } ?: true }
                json(mapOf("comission" to 0.0, "discount" to computersDiscount, "computers" to page(list, p)))
            }
            path.endsWith("/api/content/computer-auto/") -> {
                val list = computers().filter { it.getAsJsonObject("game_id").has(p["game_id"] ?: "") }
                    .sortedBy { it.get("price").asDouble }
                    .map { mapOf("id" to it.get("id").asInt, "price" to it.get("price").asInt.toString(), "tariff_id" to it.get("tariff_id").asInt) } // whole roubles as text (the app reads them with String.toInt)
                json(mapOf("min_price" to list.take(1), "optimum" to list.drop(list.size / 2).take(1), "max_power" to list.takeLast(1)))
            }
            path.endsWith("/api/content/promo-codes/") -> {
                val mine = promo.getOrPut(phone!!) { mutableSetOf() }
                val all = catalogue.getAsJsonArray("promoCodes").map { it.asJsonObject }
                if (request.method == "POST") {
                    val code = all.firstOrNull { it.get("code").asString.equals(p["code"], true) }
                    when {
                        code == null -> json(mapOf("promoCode" to null, "message" to "Промокод не найден"))
                        !mine.add(code.get("code").asString) -> json(mapOf("promoCode" to null, "message" to "Промокод уже активирован"))
                        else -> json(mapOf("promoCode" to code, "message" to null)) // a message only tells of a refusal
                    }
                } else json(all.filter { it.get("code").asString in mine })
            }
            path.endsWith("/api/content/high-demand/") -> {
                val busy = orders.values.count { it.paidHash != null && it.finished == null }
                json(mapOf("secondsUntilFinish" to secondsUntilFinish, "percentBusy" to 100f * busy / computers().size))
            }
            path.endsWith("/api/content/stun-servers/") -> json(catalogue.get("stunServers"))

            // ---- orders
            path.endsWith("/api/order/start/") || path.endsWith("/api/order/create/") -> {
                val computer = computers().firstOrNull { it.get("id").asString == (p["computer_id"] ?: p["computerId"]) }
                    ?: computers().firstOrNull { it.get("tariff_id").asString == (p["tariff_id"] ?: p["tariffId"]) }
                    ?: return json(mapOf("error" to "computer not found"))
                val busy = orders.values.any { it.computerId == computer.get("id").asString && it.paidHash != null && it.finished == null }
                if (busy) return json(mapOf("error" to "booked error"))
                val discount = promo[phone]?.let { mine -> catalogue.getAsJsonArray("promoCodes").map { it.asJsonObject }
                    .filter { it.get("code").asString in mine && it.get("code").asString.equals(p["code"], true) }
                    .maxOfOrNull { it.get("discount").asInt } } ?: 0
                val amount = computer.get("price").asDouble * (100 - discount) / 100
                val order = Order(orderIds.incrementAndGet(), phone!!, (p["game_id"] ?: p["gameId"])?.toIntOrNull(),
                    computer.get("tariff_id").asInt, computer.get("id").asString, amount)
                orders[order.id] = order
                json(mapOf("orderId" to order.id, "paymentUrl" to "$baseUrl/pay/${order.id}",
                    "paymentAmount" to "%.2f".format(java.util.Locale.US, amount), "url" to "$baseUrl/pay/${order.id}", "error" to null))
            }
            path.endsWith("/api/order/status/") -> {
                val order = (p["orderId"] ?: p["id"])?.toLongOrNull()?.let { orders[it] }?.takeIf { it.phone == phone }
                    ?: return json(mapOf("error" to "order not found"), 404)
                val remain = (ORDER_TTL_SECONDS - (System.currentTimeMillis() - order.created) / 1000).coerceAtLeast(0)
                val status = when { order.paidHash != null -> 2; remain == 0L -> 3; else -> 0 }
                json(mapOf("id" to order.id, "status" to status, "hash" to order.paidHash, "remainSeconds" to remain))
            }
            path.endsWith("/api/order/get-active-sessions/") -> json(orders.values
                .filter { it.phone == phone && it.paidHash != null && it.finished == null }
                .map { o -> mapOf("hash" to o.paidHash, "computer_name" to computerName(o)) })
            path.endsWith("/api/order/finish/") || path.endsWith("/api/order/finish-session/") -> {
                val hash = p["session_id"] ?: p["hash"]
                val order = orders.values.firstOrNull { it.phone == phone && it.paidHash != null && it.paidHash == hash && it.finished == null }
                    ?: return json(mapOf("error" to "session not found"))
                order.finished = System.currentTimeMillis()
                remoteComputer.leave(order.paidHash!!)
                json(mapOf("ok" to true, "reviewUrl" to "$baseUrl/review/${order.paidHash}", "computerName" to computerName(order),
                    // The start as the review shows it ("dd.MM.yyyy HH:mm", as the history card hands it to the review).
                    "sessionStart" to java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm").withZone(java.time.ZoneId.systemDefault())
                        .format(java.time.Instant.ofEpochMilli(order.created)), "sessionId" to order.paidHash,
                    "duration" to ((order.finished!! - order.created) / 60000).toInt()))
            }
            path.endsWith("/api/order/history/") -> json(orders.values.filter { it.phone == phone && it.paidHash != null }.map { o ->
                // History times in the server's "yyyy-MM-dd HH:mm:ss" form, which the history cards parse.
                val time = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(java.time.ZoneId.systemDefault())
                mapOf("created" to time.format(java.time.Instant.ofEpochMilli(o.created)), "comp_name" to computerName(o),
                    "finished" to o.finished?.let { time.format(java.time.Instant.ofEpochMilli(it)) },
                    "duration_minutes" to o.finished?.let { ((it - o.created) / 60000).toString() }, "sum" to "%.2f".format(java.util.Locale.US, o.amount),
                    "review" to null, "reviewUrl" to "$baseUrl/review/${o.paidHash}")
            })
            path.endsWith("/api/order/rate/") || path.endsWith("/api/order/review/") -> {
                reviews[p["session_id"] ?: p["sessionId"] ?: ""] = p.toString()
                json(mapOf("score" to null, "answers" to null, "message" to null))
            }
            path.endsWith("/api/order/log-session-stats/") -> { stats += p.toString(); json(mapOf("ok" to true)) }

            // ---- payment methods (cards are only ever added by the bank page, which never completes here)
            path.endsWith("/api/payment-method/list/") -> json(mapOf("cards" to cards[phone].orEmpty()))
            path.endsWith("/api/payment-method/default/") -> {
                val list = cards[phone].orEmpty()
                val found = list.any { it.get("id").asString == p["id"] }
                if (found) list.forEach { it.addProperty("is_default", if (it.get("id").asString == p["id"]) 1 else 0) }
                json(mapOf("success" to found))
            }
            path.endsWith("/api/payment-method/remove/") ->
                json(mapOf("success" to (cards[phone]?.removeIf { it.get("id").asString == p["id"] } ?: false)))
            path.endsWith("/api/payment-method/add/") -> json(mapOf("PaymentURL" to "$baseUrl/pay/card"))

            path.startsWith("/pay/") -> MockResponse(contentType = "text/html; charset=utf-8",
                body = "<html><body><h1>Оплата</h1><p>Stand-in bank page: payment is not completed here.</p></body></html>")
            else -> json(mapOf("error" to "not found: $path"), 404)
        }
    }

    private fun handle(exchange: HttpExchange) = exchange.use {
        val request = RecordedRequest(
            (baseUrl + exchange.requestURI.rawPath + (exchange.requestURI.rawQuery?.let { "?$it" } ?: "")).toHttpUrl(),
            exchange.requestMethod,
            exchange.requestHeaders.entries.associate { (k, v) -> k.lowercase() to v.first() },
            exchange.requestBody.readBytes().toString(Charsets.UTF_8),
        )
        val response = runCatching { dispatch(request) }.getOrElse { json(mapOf("error" to it.toString()), 500) }
        val bytes = response.bytes
        exchange.responseHeaders.set("Content-Type", response.contentType)
        exchange.sendResponseHeaders(response.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }

    /** A 64x64 PNG of one colour, chosen by [key]. */
    private fun solidPng(key: String): ByteArray {
        val image = java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val rgb = java.awt.Color.HSBtoRGB(((key.hashCode() * -1640531535) ushr 8) / 16777216f, 0.6f, 0.8f) // hues spread apart
        for (x in 0 until 64) for (y in 0 until 64) image.setRGB(x, y, rgb)
        return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun computerName(o: Order) =
        computers().firstOrNull { it.get("id").asString == o.computerId }?.get("name")?.asString ?: "PC"

    companion object {
        private const val ORDER_TTL_SECONDS = 600L
        /** A 1x1 PNG standing in for the captcha picture. */
        private const val CAPTCHA_PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="

        /** Starts the stand-in on 127.0.0.1 (port 0 = any free port) with the catalogue file. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, catalogueFile: File = defaultCatalogue()): Backend {
            val backend = Backend(JsonParser.parseString(catalogueFile.readText()).asJsonObject)
            backend.server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
            backend.server.createContext("/") { exchange -> backend.handle(exchange) }
            // The analytics collector (api.analytics.example/metric-api/..., cm.analytics.example/cm/tech): keeps the raw body.
            backend.server.createContext("/metric-api/") { ex -> ex.use { backend.collected += Collected(it.requestURI.toString(), it.requestHeaders.getFirst("Content-Type"), it.requestBody.readBytes()); it.sendResponseHeaders(200, 2); it.responseBody.use { o -> o.write("ok".toByteArray()) } } }
            backend.server.createContext("/cm/") { ex -> ex.use { it.requestBody.readBytes(); it.sendResponseHeaders(200, 2); it.responseBody.use { o -> o.write("ok".toByteArray()) } } }
            backend.server.executor = java.util.concurrent.Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
            backend.server.start()
            backend.front = StompRelayServer(port, backend.server.address)
            backend.remoteComputer = RemoteComputer(backend.baseUrl)
            return backend
        }

        private fun defaultCatalogue(): File = File(
            System.getProperty("mivivia.backend.catalogue") ?: "stubs/ru/telvolin/stubs/backend/catalogue.json"
        )

        /** Runs the stand-in on its own: `Backend [port]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = start(args.firstOrNull()?.toInt() ?: 8080)
            println("backend stand-in at ${backend.baseUrl} (-Dmivivia.backend=${backend.baseUrl})")
            Thread.currentThread().join()
        }
    }
}
