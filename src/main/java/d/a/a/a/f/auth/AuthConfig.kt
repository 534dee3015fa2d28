/*
 * Keeps login settings in companion-object state shared by the whole process: a random state token
 * created on first use, and an optional stored ServerUrl. configureServerUrl joins the base URL
 * and auth path into an endpoint and stores a ServerUrl; getLoginUrl and matchesRedirect read that
 * stored value, and clearSession removes it. buildLoginUrl does not use the stored ServerUrl. It
 * builds a new request with fixed parameters and the token from getOrCreateToken.
 */
package d.a.a.a.f.auth

import java.security.SecureRandom

class AuthConfig {

    companion object {

        /**
         * A getter rather than a stored value, so serverUrl(...) is evaluated again each time
         * BASE_URL is read.
         */
        private val BASE_URL get() = com.obderex.mobile.obderex_android_sdk.utils.network.serverUrl("https://is.identity.example/V1")
        private val AUTH_PATH = "/auth"

        /**
         * Null until getOrCreateToken or setToken runs; setToken(null) makes the next
         * getOrCreateToken produce a fresh value.
         */
        private var token: String? = null
        /**
         * Null before configureServerUrl and after clearSession; while null, getLoginUrl returns
         * null and matchesRedirect returns false.
         */
        private var serverUrl: ServerUrl? = null

        fun configureServerUrl(
            clientId: String,
            redirectUri: String,
            responseType: String,
            scope: String,
            state: String
        ) {
            val baseUrl = BASE_URL + AUTH_PATH

            storeServerUrl(
                ServerUrl(
                    baseUrl = baseUrl,
                    clientId = clientId,
                    scope = scope,
                    state = state,
                    redirectUri = redirectUri,
                    responseType = responseType
                )
            )
        }

        // Random 18-character value used as the login state
        private fun generateSalt(): String {
            val sb = StringBuilder()
            val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890"
            val random = SecureRandom()

            while (sb.length < 18) {
                // nextFloat is in [0, 1), so the index is 0..35; for example 0.5 × 36 = 18 picks
                // 'S'.
                val index = (random.nextFloat() * chars.length).toInt()
                sb.append(chars[index])
            }

            return sb.toString()
        }

        private fun storeServerUrl(server: ServerUrl?) {
            serverUrl = server
        }

        fun clearSession() {
            storeServerUrl(null)
        }

        fun buildLoginUrl(): String? {
            val authEndpoint = BASE_URL + AUTH_PATH
            val stateToken = getOrCreateToken() ?: return null
            return ServerUrl(
                baseUrl = authEndpoint,
                clientId = "YOUR_CLIENT_ID",
                scope = "openid",
                state = stateToken,
                redirectUri = "obderex://loginCode",
                responseType = "code"
            ).buildAuthUrl()
        }

        /**
         * Returns the cached token; if there is none, it generates one and stores it, so later
         * calls return the same state.
         */
        fun getOrCreateToken(): String? = token ?: generateSalt().also { setToken(it) }

        /** The identity server's authorise path. */
        fun getAuthPath(): String = AUTH_PATH

        fun getServerUrl(): ServerUrl? {
            return serverUrl
        }

        fun getLoginUrl(): String? {
            return getServerUrl()?.buildAuthUrl()
        }

        fun matchesRedirect(uri: String?): Boolean {
            val server = getServerUrl() ?: return false
            return uri?.startsWith(server.redirectUri) == true
        }

        fun setToken(value: String?) {
            token = value
        }
    }


}
