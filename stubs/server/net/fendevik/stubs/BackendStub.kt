package net.fendevik.stubs

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import net.fendevik.application.BackendSetting
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * Stand-in for the app's backends (its REST API, the shop's API, the video SDK's server), which
 * can't be had here: an in-memory HTTP server on a free localhost port. Tests and the start command
 * call [start]; it sets the setting [BackendSetting.PROPERTY], so every base URL of the app points here.
 * A request comes as `/<original host>/<path>`; routes match the path and may name the host.
 * Each area registers its endpoints in an object `net.fendevik.stubs.<Area>Routes : BackendStub.Area`,
 * keeps its in-memory data there and clears it in [reset]; answers are computed from what is sent.
 */
object BackendStub {
    /** The areas' route sets: every object `net.fendevik.stubs.*Routes` that implements [Area]. */
    private val areas: List<Area> by lazy {
        val dir = java.io.File(BackendStub::class.java.getResource("BackendStub.class")!!.toURI()).parentFile
        dir.list().orEmpty().filter { it.endsWith("Routes.class") }.sorted().mapNotNull {
            val type = Class.forName("net.fendevik.stubs." + it.removeSuffix(".class"))
            type.getField("INSTANCE").get(null) as? Area
        }
    }

    interface Area {
        fun install(stub: BackendStub)
        fun reset() {}
    }

    class Call(val method: String, val host: String, val path: String, val query: Map<String, String>,
               val headers: Map<String, String>, val body: String, val params: Map<String, String>) {
        fun json(): JsonElement = JsonParser.parseString(body.ifBlank { "null" })
        fun <T> body(type: Class<T>): T = gson.fromJson(body, type)
        fun header(name: String): String? = headers.entries.firstOrNull { it.key.equals(name, true) }?.value
    }

    class Response(val status: Int, val body: String, val contentType: String = "application/json",
                   val headers: Map<String, String> = emptyMap())

    private class Route(val method: String, val host: String?, val pattern: Regex, val names: List<String>,
                        val handler: (Call) -> Response)

    val gson: Gson = GsonBuilder().serializeNulls().create()
    private val routes = CopyOnWriteArrayList<Route>()
    /** Every request received since the last [reset], oldest first: tests read what the app sent. */
    val requests = CopyOnWriteArrayList<Call>()
    /** The requests whose answers were sent, in the order sent. */
    private val answers = CopyOnWriteArrayList<Call>()
    private var server: HttpServer? = null
    /** Runs on the server's thread before a request is answered: a test holds an answer back there, as a slow network would. */
    @Volatile var beforeAnswer: ((Call) -> Unit)? = null

    /**
     * Starts the server once (on a free port), points the app at it, and returns its base URL. The setting is
     * set again on every call: it is JVM-wide, and a test in another Robolectric sandbox (e.g. native graphics)
     * has its own BackendStub and server and points it at those.
     */
    @Synchronized
    fun start(): String {
        server?.let {
            System.setProperty(BackendSetting.PROPERTY, baseUrl())
            return baseUrl()
        }
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stub").apply { isDaemon = true } }
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        areas.forEach { it.install(this) }
        System.setProperty(BackendSetting.PROPERTY, baseUrl())
        return baseUrl()
    }

    fun baseUrl(): String = "http://127.0.0.1:${server!!.address.port}"

    /** Whether [count] or more requests to a path ending in [path] came and each was answered
     *  (the answers are counted first, so a request that comes meanwhile counts as unanswered). */
    fun answered(path: String, count: Int): Boolean {
        val answered = answers.count { it.path.endsWith(path) }
        return answered >= count && answered == requests.count { it.path.endsWith(path) }
    }

    /** Clears the request log and every area's data. */
    fun reset() {
        requests.clear()
        answers.clear()
        beforeAnswer = null
        areas.forEach { it.reset() }
    }

    /** Registers [handler] for [method] and [path] ("/v2/orders/{id}"; {name} matches one segment). */
    fun route(method: String, path: String, host: String? = null, handler: (Call) -> Response) {
        val names = Regex("\\{([^}/]+)}").findAll(path).map { it.groupValues[1] }.toList()
        val pattern = Regex("^" + path.trimEnd('/').split(Regex("\\{[^}/]+}")).joinToString("([^/]+)") { Regex.escape(it) } + "/?$")
        routes.add(0, Route(method.uppercase(), host, pattern, names, handler))
    }

    /** Serves [method] [path] also as [alias] on [host]: with the handler registered for [path], found when called. */
    fun alias(method: String, path: String, alias: String, host: String) = route(method, alias, host) { call ->
        val r = routes.first { it.method == method && it.host == null && it.pattern.matches(path) }
        r.handler(Call(call.method, call.host, path, call.query, call.headers, call.body, call.params))
    }

    fun json(value: Any?, status: Int = 200) = Response(status, gson.toJson(value))
    fun text(value: String, status: Int = 200, contentType: String = "text/plain") = Response(status, value, contentType)

    private fun handle(ex: HttpExchange) {
        try {
            val raw = ex.requestURI.rawPath
            val segments = raw.trimStart('/').split('/', limit = 2)
            val host = if (segments[0].contains('.')) segments[0] else ""
            val path = if (host.isEmpty()) raw else "/" + segments.getOrElse(1) { "" }
            // A name given more than once (Reason=1&Reason=3) keeps all its values, joined by ",".
            val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.map {
                val kv = it.split('=', limit = 2)
                URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
            }.groupBy({ it.first }, { it.second }).mapValues { it.value.joinToString(",") }
            val headers = ex.requestHeaders.entries.associate { it.key to it.value.joinToString(",") }
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val route = routes.firstOrNull { r ->
                r.method == ex.requestMethod.uppercase() && (r.host == null || r.host == host) && r.pattern.matches(path)
            }
            val params = route?.let { r -> r.names.zip(r.pattern.find(path)!!.groupValues.drop(1)).toMap() }.orEmpty()
            val call = Call(ex.requestMethod.uppercase(), host, path, query, headers, body, params)
            requests.add(call)
            beforeAnswer?.invoke(call)
            val response = route?.handler?.invoke(call)
                ?: json(mapOf("message" to "No such endpoint: ${call.method} $path"), 404)
            val bytes = response.body.toByteArray()
            ex.responseHeaders.add("Content-Type", response.contentType)
            response.headers.forEach { (name, value) -> ex.responseHeaders.add(name, value) }
            ex.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
            answers.add(call)
        } catch (t: Throwable) {
            val bytes = (t.toString()).toByteArray()
            ex.sendResponseHeaders(500, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        } finally {
            ex.close()
        }
    }
}
