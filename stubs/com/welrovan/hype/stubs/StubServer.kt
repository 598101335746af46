// Stand-in base: a small HTTP server on loopback that the stand-ins of the outside servers build on.
// Each stand-in answers from a data file under stubs/data (hype.stubs.dir names another folder)
// and, once started, points the app at itself through the system property its base URL is read from.
package com.welrovan.hype.stubs

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.zip.GZIPOutputStream

abstract class StubServer(private val urlProperty: String, private val urlPath: String = "/") {
    class Reply(val code: Int, val body: String)

    private var server: HttpServer? = null

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}$urlPath"

    open fun start(): StubServer {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        s.createContext("/") { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }.associate {
                URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
            }
            val body = exchange.requestBody.readBytes().decodeToString()
            val reply = try {
                answer(exchange.requestMethod, exchange.requestURI.path, query, body)
            } catch (e: Exception) {
                Reply(500, "{\"message\":\"${e.javaClass.simpleName}\"}")
            }
            // As the real servers do, a reply is gzip-compressed when the request accepts that.
            val gzip = exchange.requestHeaders.getFirst("Accept-Encoding").orEmpty().contains("gzip")
            val bytes = if (!gzip) reply.body.toByteArray()
            else ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(reply.body.toByteArray()) } }.toByteArray()
            if (gzip) exchange.responseHeaders.add("Content-Encoding", "gzip")
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(reply.code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        s.start()
        server = s
        System.setProperty(urlProperty, baseUrl)
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    protected abstract fun answer(method: String, path: String, query: Map<String, String>, body: String): Reply

    protected fun data(name: String): JsonObject =
        JsonParser.parseString(File(System.getProperty("hype.stubs.dir", "stubs"), "data/$name").readText()).asJsonObject

    companion object {
        /** Starts every stand-in, as the start command does. */
        fun startAll(): List<StubServer> =
            listOf(GitHubStub(), LeetCodeStub(), CodeforcesStub(), LyricsStub(), ProBackendStub())
                .map { it.start() }
    }
}
