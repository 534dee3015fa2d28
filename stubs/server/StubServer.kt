// Stands in for: the product's servers, sign-in, payment cards, Firestore and Zendesk as one process. The core: a JDK HttpServer on 127.0.0.1 that routes by the path each base URL keeps under -Dobderex.server, and the server's own /_stub/ endpoints (outbox, Firestore documents, support requests).
package com.obderex.mobile.stubs

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.obderex.mobile.obderex_android_sdk.utils.network.SERVER_PROPERTY
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

val gson = Gson()

/** One request: the path below the service's prefix, query, headers and body. */
class Call(val exchange: HttpExchange, val path: String) {
    val method: String = exchange.requestMethod
    val query: Map<String, String> = parseForm(exchange.requestURI.rawQuery)
    val bytes: ByteArray by lazy { exchange.requestBody.readBytes() }
    val text: String get() = String(bytes, Charsets.UTF_8)
    val form: Map<String, String> get() = parseForm(text)
    fun json(): JsonElement = if (text.isBlank()) JsonNull.INSTANCE else JsonParser.parseString(text)
    fun obj(): JsonObject = json().let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** The decoded `{}` segments when [method] and [pattern] (e.g. "auth/users/{}/emails") match. */
    fun match(method: String, pattern: String): List<String>? {
        if (method != this.method) return null
        val have = path.trim('/').split('/')
        val want = pattern.trim('/').split('/')
        if (have.size != want.size) return null
        val params = mutableListOf<String>()
        for ((h, w) in have.zip(want)) {
            if (w == "{}") params += URLDecoder.decode(h, "UTF-8") else if (h != w) return null
        }
        return params
    }
}

class Reply(val status: Int, val body: String = "", val type: String = "application/json; charset=utf-8",
            val headers: Map<String, String> = emptyMap())

fun json(value: Any?, status: Int = 200) = Reply(status, gson.toJson(value))
/** The ErrorResponse body (code, message) the app reads from errorBody(). */
fun error(status: Int, code: String, message: String) = json(mapOf("code" to code, "message" to message), status)
val done = Reply(200)
fun html(body: String) = Reply(200, "<!DOCTYPE html><html><body>$body</body></html>", "text/html; charset=utf-8")
fun redirect(location: String) = Reply(302, headers = mapOf("Location" to location))
fun esc(s: String?) = (s ?: "").replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")

fun parseForm(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
    .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString
fun JsonObject.bool(key: String): Boolean = get(key)?.takeIf { !it.isJsonNull }?.asBoolean ?: false

interface Service {
    /** The reply, or null when nothing here answers the call (404). */
    fun handle(call: Call): Reply?
}

/** A pin the server would have sent by email or SMS; the link completes the verification when followed. */
data class Message(val channel: String, val to: String, val pin: String, val link: String,
                   val verificationId: String, val sentAt: Long = System.currentTimeMillis())

/**
 * The stand-in server. `StubServer().start()` listens on a free loopback port ([url]);
 * [pointAppHere] sets -Dobderex.server to it, so the app's base URLs reach it.
 */
class StubServer(port: Int = 0) {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val url: String get() = "http://127.0.0.1:${http.address.port}"

    private val outboxList = mutableListOf<Message>()
    val firestore = mutableMapOf<String, MutableList<JsonObject>>()
    val supportRequests = mutableListOf<JsonObject>()
    /** Firebase Remote Config parameters (strings) the Remote Config stand-in fetches. */
    val remoteConfig = mutableMapOf("version_android" to "0", "version_android_staging" to "0")

    val identity = IdentityStandIn(this)
    val users = UserService(this)
    val appManager = AppManagerService()
    val legal = LegalService()
    val domains = DomainService(this)
    val documents = IdentityDocsService(this)
    val billing = BillingStandIn()

    /** Longest prefix first: each base URL's path names its service. */
    private val routes = listOf(
        "/_stub/" to own(), "/user/v1/" to users, "/appmanager/v2/" to appManager,
        "/legal/v1/public/legals/" to legal, "/domain/v1/" to domains, "/identitydocs/v1/" to documents,
        "/is/V1/" to identity, "/V1/" to identity, "/" to billing)

    init {
        http.createContext("/") { ex ->
            val path = ex.requestURI.rawPath
            val reply = try {
                synchronized(this) {
                    routes.first { path.startsWith(it.first) }.let { (prefix, service) -> service.handle(Call(ex, path.removePrefix(prefix))) }
                } ?: error(404, "NOT_FOUND", "No route for ${ex.requestMethod} $path")
            } catch (e: JsonParseException) {
                error(400, "BAD_REQUEST", e.message ?: "Malformed JSON")
            } catch (e: Exception) {
                error(500, "SERVER_ERROR", e.toString())
            }
            reply.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
            val body = reply.body.toByteArray()
            if (body.isNotEmpty()) ex.responseHeaders.add("Content-Type", reply.type)
            ex.sendResponseHeaders(reply.status, if (body.isEmpty()) -1 else body.size.toLong())
            if (body.isNotEmpty()) ex.responseBody.use { it.write(body) }
            ex.close()
        }
    }

    fun start(): StubServer = apply { http.start() }
    fun stop() = http.stop(0)
    fun pointAppHere(): StubServer = apply { System.setProperty(SERVER_PROPERTY, url) }

    @Synchronized fun send(message: Message) { outboxList += message }
    /** What email and SMS would have delivered, oldest first; [to] filters by address or phone. */
    @Synchronized fun outbox(to: String? = null): List<Message> = outboxList.filter { to == null || it.to.equals(to, true) }
    fun lastMessage(to: String): Message? = outbox(to).lastOrNull()

    /** GET/DELETE /_stub/outbox[?to=], POST/GET /_stub/firestore/{collection}, POST/GET /_stub/support/requests, GET/POST /_stub/remoteconfig, POST /_stub/operations. */
    private fun own() = object : Service {
        override fun handle(call: Call): Reply? {
            call.match("GET", "outbox")?.let { return json(outbox(call.query["to"])) }
            call.match("DELETE", "outbox")?.let { outboxList.clear(); return done }
            call.match("POST", "firestore/{}")?.let { (c) ->
                val doc = call.obj().apply { if (!has("id")) addProperty("id", java.util.UUID.randomUUID().toString()) }
                firestore.getOrPut(c) { mutableListOf() } += doc
                return json(doc)
            }
            call.match("GET", "firestore/{}")?.let { (c) -> return json(firestore[c].orEmpty()) }
            call.match("POST", "support/requests")?.let {
                val request = call.obj().apply { addProperty("id", supportRequests.size + 1L) }
                supportRequests += request
                return json(request)
            }
            call.match("GET", "support/requests")?.let { return json(supportRequests) }
            call.match("GET", "remoteconfig")?.let { return json(remoteConfig) }
            call.match("POST", "remoteconfig")?.let { call.obj().entrySet().forEach { (k, v) -> remoteConfig[k] = v.asString }; return json(remoteConfig) }
            call.match("POST", "operations")?.let { return json(appManager.createOperation(call.obj())) }
            return null
        }
    }
}

/** Runs the server alone on `[port]` or -Dstubs.port (none: a free port); stops with Ctrl-C. */
fun main(args: Array<String>) {
    val server = StubServer((args.firstOrNull() ?: System.getProperty("stubs.port"))?.toInt() ?: 0).start()
    println("Stand-in server on ${server.url} - run the app with -D$SERVER_PROPERTY=${server.url}; outbox: ${server.url}/_stub/outbox")
    Thread.currentThread().join()
}
