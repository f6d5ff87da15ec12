/*
 * Stand-in for the image-search engine's upload server, which can't be reached from here. It takes
 * the app's multipart POST, keeps the picture, and redirects to a result page whose address it
 * computes from the upload: the picture's SHA-256 names the page, and the search text is the
 * uploaded file's name. It listens on this machine only.
 */
package com.melrorex.imagesearchserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLEncoder
import java.security.MessageDigest

class ImageSearchServer(private val folder: File, port: Int = 0) {

    /** A picture as it arrived: its form fields and where it is kept. */
    class Upload(val fileName: String, val file: File, val fields: Map<String, String>)

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val uploads: MutableList<Upload> = java.util.Collections.synchronizedList(ArrayList())

    val uploadUrl: String get() = "http://localhost:${server.address.port}/searchbyimage/upload"

    init {
        server.createContext("/searchbyimage/upload") { exchange -> exchange.use { upload(it) } }
        server.createContext("/search") { exchange -> exchange.use { page(it) } }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun upload(exchange: HttpExchange) {
        val boundary = exchange.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")
        if (exchange.requestMethod != "POST" || boundary.isNullOrEmpty()) {
            return answer(exchange, 400, "Send the picture as multipart/form-data")
        }
        val parts = multipart(exchange.requestBody.readBytes(), boundary)
        val picture = parts.firstOrNull { it.fileName != null && it.body.isNotEmpty() }
            ?: return answer(exchange, 400, "No picture was uploaded")
        val id = MessageDigest.getInstance("SHA-256").digest(picture.body)
            .joinToString("") { "%02x".format(it) }.take(16)
        folder.mkdirs()
        val file = File(folder, id + "_" + picture.fileName!!.replace(Regex("[^A-Za-z0-9._-]"), "_"))
        file.writeBytes(picture.body)
        uploads.add(Upload(picture.fileName, file, parts.filter { it.fileName == null }.associate { it.name to String(it.body) }))
        val text = URLEncoder.encode(picture.fileName.substringBeforeLast('.'), "UTF-8")
        exchange.responseHeaders.add("Location", "/search?tbm=isch&image=$id&q=$text")
        exchange.sendResponseHeaders(302, -1)
    }

    private fun page(exchange: HttpExchange) =
        answer(exchange, 200, "<html><body><p>Results for ${exchange.requestURI.rawQuery}</p></body></html>", "text/html")

    private fun answer(exchange: HttpExchange, status: Int, text: String, type: String = "text/plain") {
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private class Part(val name: String, val fileName: String?, val body: ByteArray)

    /** Splits a multipart/form-data body into its parts. */
    private fun multipart(body: ByteArray, boundary: String): List<Part> {
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { chunk ->
            val headerEnd = chunk.indexOf("\r\n\r\n")
            if (headerEnd < 0) return@mapNotNull null
            val headers = chunk.substring(0, headerEnd)
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: return@mapNotNull null
            val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            Part(name, fileName, chunk.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }
    }
}
