// Stand-in for the app's server, which can't be had here. It answers the calls of ApiService,
// computing each answer from the data file (stubs/server-data.json) and the request, on 127.0.0.1.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Serves the data file's types, categories and products. Paths in "icon" values that are not URLs
 * are served from the files folder beside the data file and answered as this server's URLs.
 */
class StubServer(dataFile: File, port: Int = 0) {
    val data: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val files = File(dataFile.parentFile, "files")
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            try {
                answer(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
        println("Server stand-in listening at $baseUrl")
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        val post = exchange.requestMethod == "POST"
        val file = File(files, path.removePrefix("files/"))
        if (path.startsWith("files/") && file.isFile) {
            return send(exchange, 200, file.readBytes(), "image/png")
        }
        val body: JsonElement = when {
            path == "getversion" -> wrap(JsonObject().apply { add("version", data["version"]) })
            path.startsWith("getallnaat/") -> wrap(allNaat())
            path == "gettypecategory" -> wrap(typeCategories())
            path == "getproducts" && post -> wrap(products(form(exchange)))
            else -> return send(exchange, 404, error("No such call: ${exchange.requestMethod} /$path"))
        }
        send(exchange, 200, body.toString().toByteArray())
    }

    /** The types, and the categories and products of the types that the data file lists as naat. */
    private fun allNaat(): JsonObject {
        val naatTypes = strings(data["allnaatTypes"].asJsonArray)
        return JsonObject().apply {
            add("type", data["types"])
            add("category", select("categories") { it.text("typeId") in naatTypes }.map(::category).toJsonArray())
            add("product", select("products") { it.text("typeId") in naatTypes }.toJsonArray())
        }
    }

    private fun typeCategories(): JsonObject {
        val typecategory = data["types"].asJsonArray.map { type ->
            val typeId = type.asJsonObject.text("typeId")
            JsonObject().apply {
                addProperty("typeId", typeId)
                add("typename", type.asJsonObject["typename"])
                add("categories", select("categories") { it.text("typeId") == typeId }.map(::category).toJsonArray())
            }
        }
        return JsonObject().apply {
            add("slider", JsonArray())
            add("typecategory", typecategory.toJsonArray())
        }
    }

    /** That type's and category's products, those after lastpid when it is given, at most pagelimit. */
    private fun products(form: Map<String, String>): JsonArray {
        var list = select("products") {
            it.text("typeId") == form["typeId"] && it.text("categoryid") == form["categoryid"]
        }
        val lastpid = form["lastpid"].orEmpty()
        if (lastpid.isNotEmpty()) list = list.dropWhile { it.text("pid") != lastpid }.drop(1)
        form["pagelimit"]?.toIntOrNull()?.let { list = list.take(it) }
        return list.toJsonArray()
    }

    private fun category(category: JsonObject): JsonObject {
        val copy = category.deepCopy()
        val icon = copy.text("icon")
        if (icon != null && icon != "null" && !icon.startsWith("http")) copy.addProperty("icon", baseUrl + icon)
        return copy
    }

    private fun select(key: String, keep: (JsonObject) -> Boolean): List<JsonObject> =
        data[key].asJsonArray.map { it.asJsonObject }.filter(keep)

    private fun form(exchange: HttpExchange): Map<String, String> =
        exchange.requestBody.readBytes().decodeToString().split("&").filter { "=" in it }.associate {
            val (name, value) = it.split("=", limit = 2)
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun send(exchange: HttpExchange, code: Int, body: ByteArray, type: String = "application/json") {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun wrap(data: JsonElement) = JsonObject().apply { add("data", data) }

    private fun error(message: String) =
        JsonObject().apply { addProperty("message", message) }.toString().toByteArray()

    private fun JsonObject.text(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

    private fun strings(array: JsonArray) = array.map { it.asString }

    private fun List<JsonElement>.toJsonArray() = JsonArray().also { array -> forEach(array::add) }
}
