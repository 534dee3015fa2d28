/*
 * Holds the parameters of an authorisation request and turns them into a URL by appending each one
 * as a query parameter to the base address.
 */
package d.a.a.a.f.auth

import android.net.Uri

data class ServerUrl(
    private val baseUrl: String,
    private val clientId: String,
    private val scope: String,
    private val state: String,
    val redirectUri: String,
    private val responseType: String,
    private val display: String = "mobile",
    private val prompt: String = "login"
) {
    fun buildAuthUrl(): String {
        return Uri.parse(baseUrl)
            .buildUpon()
            .appendQueryParameter("client_id", clientId)
            .appendQueryParameter("scope", scope)
            .appendQueryParameter("state", state)
            .appendQueryParameter("redirect_uri", redirectUri)
            .appendQueryParameter("response_type", responseType)
            .appendQueryParameter("display", "mobile")
            .appendQueryParameter("prompt", "login")
            .build()
            .toString()
    }
}
