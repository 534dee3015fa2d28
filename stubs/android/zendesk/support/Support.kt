// Stand-in for Zendesk Support (com.zendesk:support is not served): only the members the app calls.
// createRequest POSTs the request (description, tags) to the stand-in server
// ({obderex.server}/_stub/support/requests) and answers with the stored request; without that
// setting there is no provider, as when Support was never initialised.
package zendesk.support

import com.google.gson.Gson
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import java.net.HttpURLConnection
import java.net.URL

enum class Support {
    INSTANCE;

    fun provider(): ProviderStore? = System.getProperty("obderex.server")?.let { ProviderStore(it) }
}

class ProviderStore internal constructor(private val server: String) {
    fun requestProvider() = RequestProvider(server)
}

class RequestProvider internal constructor(private val server: String) {

    fun createRequest(request: CreateRequest, callback: ZendeskCallback<Request?>?) {
        var status = 0
        val response = try {
            val connection = URL("$server/_stub/support/requests").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(Gson().toJson(request).toByteArray()) }
            status = connection.responseCode
            if (status !in 200..299) throw IllegalStateException("HTTP $status")
            Gson().fromJson(connection.inputStream.reader().readText(), Request::class.java)
        } catch (e: Exception) {
            callback?.onError(ErrorResponse(status, e.message))
            return
        }
        callback?.onSuccess(response)
    }
}

class CreateRequest {
    private var description: String? = null
    private var tags: List<String>? = null

    fun setDescription(description: String) { this.description = description }
    fun setTags(tags: List<String>) { this.tags = tags }
}

/** The request as the server stored it. */
class Request {
    var id: Long? = null
    var description: String? = null
    var tags: List<String>? = null
}
