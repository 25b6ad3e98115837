// Stand-in for the app's server (api/ApiEndPoints.kt, api/ApiMethods.kt), which can't be had here.
// It serves every endpoint of ApiMethods under /api/ on a loopback port, computing each answer
// from a JSON data file: readings filtered by date, prayers filtered by category, and the devices
// that post their push token, kept in memory. Images named by a relative path are served from the
// data file's folder.
package biblediaryserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class BibleDiaryServer(private val dataFile: File) {

    private var server: HttpServer? = null
    private var data = JsonObject()
    private val devices = LinkedHashMap<String, JsonObject>()

    /** Starts on the given loopback port (0 = a free one) and returns the base URL of the API. */
    fun start(port: Int = 0): String {
        reload()
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/api/") { exchange -> exchange.use { handleApi(it) } }
        http.createContext("/images/") { exchange -> exchange.use { handleImage(it) } }
        http.start()
        server = http
        return baseUrl() + "api/"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Reads the data file again, so a test can change the data between requests. */
    fun reload() {
        data = JsonParser.parseString(dataFile.readText()).asJsonObject
        resolveDates(data.getAsJsonArray("bibleData"))
    }

    private fun baseUrl() = "http://127.0.0.1:${server!!.address.port}/"

    private fun handleApi(exchange: HttpExchange) {
        val endpoint = exchange.requestURI.path.removePrefix("/api/")
        val query = parseForm(exchange.requestURI.rawQuery)
        val form = if (exchange.requestMethod == "POST") parseForm(exchange.requestBody.readBytes().toString(Charsets.UTF_8)) else emptyMap()
        val answer = when (endpoint) {
            "get-all-bibledata" -> success("bibleDataResponse", list("bibleData"))
            "get-bible-by-date" -> bibleByDate(form["date"])
            "get-all-prayer" -> success("allPrayersModel", list("prayers"))
            "get-all-prayertypes" -> success("data", list("prayerTypes"))
            "get-prayer-by-type" -> prayersByType(query["prayertype_id"])
            "get-patron" -> record("data", "patron")
            "get-app-message" -> record("messageResponse", "message")
            "get-splash-data" -> record("data", "splash")
            "eucharistic" -> success("data", list("eucharist"))
            "update-device-token" -> updateDeviceToken(form)
            else -> null
        }
        if (answer == null) {
            send(exchange, 404, "application/json", failure("Unknown endpoint $endpoint").toString().toByteArray())
        } else {
            send(exchange, 200, "application/json", answer.toString().toByteArray())
        }
    }

    private fun handleImage(exchange: HttpExchange) {
        val file = File(dataFile.absoluteFile.parentFile, exchange.requestURI.path.removePrefix("/"))
        if (file.isFile) send(exchange, 200, "image/png", file.readBytes())
        else send(exchange, 404, "text/plain", "Not found".toByteArray())
    }

    private fun bibleByDate(date: String?): JsonObject {
        if (date.isNullOrEmpty()) return failure("The date is required")
        val days = JsonArray()
        list("bibleData").filter { it.asJsonObject.get("date")?.asString == date }.forEach { days.add(it) }
        return if (days.size() == 0) failure("No Bible Diary for $date") else success("bibleDataResponse", days)
    }

    private fun prayersByType(type: String?): JsonObject {
        if (type.isNullOrEmpty()) return failure("The prayer type is required")
        if (list("prayerTypes").none { it.asJsonObject.get("id")?.asString == type }) return failure("No prayer type $type")
        val prayers = JsonArray()
        list("prayers").filter { it.asJsonObject.get("prayer")?.asString == type }.forEach { prayers.add(it) }
        return success("data", prayers)
    }

    private fun updateDeviceToken(form: Map<String, String>): JsonObject {
        val missing = listOf("unique_id", "fcm_token", "app_lang", "device_type").filter { form[it].isNullOrEmpty() }
        if (missing.isNotEmpty()) return failure("Missing " + missing.joinToString())
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        val uniqueId = form.getValue("unique_id")
        val device = devices.getOrPut(uniqueId) {
            JsonObject().apply {
                addProperty("unique_id", uniqueId)
                addProperty("created_at", now)
                addProperty("id", devices.size + 1)
            }
        }
        device.addProperty("fcm_token", form["fcm_token"])
        device.addProperty("device_type", form["device_type"])
        device.addProperty("updated_at", now)
        return success("data", device).apply { add("android_en", data.get("android_en")) }
    }

    /** The stored device of that unique id, as the last post left it. */
    fun device(uniqueId: String): JsonObject? = devices[uniqueId]

    private fun record(key: String, name: String): JsonObject {
        val value = data.get(name) ?: return failure("No $name available")
        if (value.isJsonObject) {
            val copy = value.deepCopy().asJsonObject
            // A relative image path is served here, so it becomes an address of this server.
            for ((field, element) in value.asJsonObject.entrySet()) {
                if (element.isJsonPrimitive && element.asString.startsWith("images/")) copy.addProperty(field, baseUrl() + element.asString)
            }
            return success(key, copy)
        }
        return success(key, value)
    }

    private fun list(name: String): JsonArray = data.getAsJsonArray(name) ?: JsonArray()

    private fun success(key: String, value: JsonElement) = JsonObject().apply {
        addProperty("isSuccess", true)
        addProperty("message", "Success")
        add(key, value)
    }

    private fun failure(message: String) = JsonObject().apply {
        addProperty("isSuccess", false)
        addProperty("message", message)
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.write(body)
    }

    companion object {
        private fun parseForm(text: String?): Map<String, String> =
            text.orEmpty().split("&").filter { it.contains("=") }.associate {
                URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
            }

        /** A date written "today", "today+N" or "today-N" in the data file becomes that day's yyyy-MM-dd. */
        private fun resolveDates(days: JsonArray?) {
            days?.forEach { day ->
                val date = day.asJsonObject.get("date")?.asString ?: return@forEach
                if (date.startsWith("today")) {
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DAY_OF_MONTH, date.removePrefix("today").removePrefix("+").ifEmpty { "0" }.toInt())
                    day.asJsonObject.addProperty("date", SimpleDateFormat("yyyy-MM-dd").format(calendar.time))
                }
            }
        }
    }
}
