// Plain stand-in for the identity server (sign-in, /V1/ and /is/V1/): login and consent pages, token (code and refresh), userinfo, third-party clients list and revoke. Users are the user service's; the id_token is an RS256 JWT whose "sub" is the user id in Base64 (as the app reads it: MyKeyGenerator.getSubject), signed with a key made at start.
package com.obderex.mobile.stubs

import com.google.gson.JsonObject
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64
import java.util.UUID

class IdentityStandIn(private val server: StubServer) : Service {
    /** A code's user, client and the redirect_uri it was issued for (the token call must name the same). */
    private val codes = mutableMapOf<String, Triple<Long, String, String>>()
    private val accessTokens = mutableMapOf<String, Long>()
    private val refreshTokens = mutableMapOf<String, Pair<Long, String>>()
    /** Clients other than the app that each user consented to (the revoke list). */
    val consents = mutableMapOf<Long, MutableSet<String>>()
    private val key = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()

    /** The user an "Authorization: Bearer <access_token>" header stands for. */
    fun userFor(authorization: String?): Long? = accessTokens[authorization?.removePrefix("Bearer")?.trim()]

    /** Signs [userId] in for [clientId] without the web pages; returns the TokenResponse body. */
    fun signIn(userId: Long, clientId: String = "<CLIENT_ID>"): Map<String, String> {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = userId
        refreshTokens[refresh] = userId to clientId
        return mapOf("access_token" to access, "refresh_token" to refresh, "token_type" to "Bearer",
            "expires_in" to "3600", "id_token" to idToken(userId, clientId))
    }

    /** [userId]'s access tokens expire (rejected from now on, as past expires_in); refresh tokens stay valid. */
    fun expire(userId: Long) { accessTokens.values.removeIf { it == userId } }

    private fun idToken(userId: Long, clientId: String): String {
        val b64 = Base64.getUrlEncoder().withoutPadding()
        val now = System.currentTimeMillis() / 1000
        val body = b64.encodeToString("""{"alg":"RS256","kid":"stub"}""".toByteArray()) + "." +
            b64.encodeToString(gson.toJson(mapOf("sub" to Base64.getEncoder().encodeToString(userId.toString().toByteArray()), "aud" to clientId, "iss" to server.url, "iat" to now, "exp" to now + 3600)).toByteArray())
        val sig = Signature.getInstance("SHA256withRSA").apply { initSign(key.private); update(body.toByteArray()) }.sign()
        return body + "." + b64.encodeToString(sig)
    }

    /**
     * The login page also offers the app a link token (a LINK_REQUEST): the page's "token" event on #events,
     * which the app's JS bridge (JsTokenListener) hands to auth/operations/link.
     */
    private fun loginPage(q: Map<String, String>, note: String = ""): Reply {
        val token = server.appManager.createOperation(JsonObject().apply { addProperty("type", "LINK_REQUEST"); addProperty("token", UUID.randomUUID().toString()) }).str("token")
        return html("<div id=\"events\"></div><script>setTimeout(function(){document.getElementById(\"events\").dispatchEvent(" +
            "new CustomEvent(\"token\",{bubbles:true,detail:{\"token\":\"$token\"}}))},1000)</script>" +
            "<h1>Sign in</h1><p>${esc(note)}</p><form method=\"post\" action=\"login\">" +
            q.entries.joinToString("") { (k, v) -> "<input type=\"hidden\" name=\"${esc(k)}\" value=\"${esc(v)}\">" } +
            "<input name=\"email\" type=\"email\" placeholder=\"Email\"><button type=\"submit\">Continue</button></form>")
    }

    override fun handle(call: Call): Reply? {
        call.match("GET", "auth")?.let { return loginPage(call.query) }
        call.match("POST", "login")?.let {
            val f = call.form
            val user = server.users.userByEmail(f["email"].orEmpty())?.takeIf { it.bool("activated") }
                ?: return loginPage(f - "email", "No account with that email")
            return html("<h1>${esc(f["client_id"])} asks to use your identity</h1><form method=\"post\" action=\"consent\">" +
                (f - "email").entries.joinToString("") { (k, v) -> "<input type=\"hidden\" name=\"${esc(k)}\" value=\"${esc(v)}\">" } +
                "<input type=\"hidden\" name=\"user\" value=\"${user.get("id").asLong}\"><button name=\"allow\" value=\"yes\">Allow</button>" +
                "<button name=\"allow\" value=\"no\">Deny</button></form>")
        }
        call.match("POST", "consent")?.let {
            val f = call.form
            val redirect = f["redirect_uri"].orEmpty()
            val sep = if ('?' in redirect) "&" else "?"
            val state = "&state=" + java.net.URLEncoder.encode(f["state"].orEmpty(), "UTF-8")
            if (f["allow"] != "yes") return redirect("${redirect}${sep}error=access_denied$state")
            val userId = f["user"]!!.toLong()
            val clientId = f["client_id"].orEmpty()
            if (clientId != "<CLIENT_ID>") consents.getOrPut(userId) { mutableSetOf() } += clientId
            val code = UUID.randomUUID().toString()
            codes[code] = Triple(userId, clientId, redirect)
            return redirect("${redirect}${sep}code=$code$state")
        }
        call.match("GET", "token")?.let {
            val q = call.query
            val grant = when (q["grant_type"]) {
                "authorization_code" -> codes.remove(q["code"])?.takeIf { it.third == q["redirect_uri"] }?.let { it.first to it.second }
                "refresh_token" -> refreshTokens.remove(q["refresh_token"])
                else -> null
            } ?: return json(mapOf("error" to "invalid_grant"), 400)
            return json(signIn(grant.first, grant.second))
        }
        call.match("GET", "userinfo")?.let {
            val u = userFor(call.header("Authorization"))?.let { server.users.users[it] } ?: return error(401, "INVALID_TOKEN", "Invalid token")
            return json(mapOf("sub" to u.get("id").asString, "name" to listOfNotNull(u.str("name"), u.str("lastName")).joinToString(" "),
                "given_name" to u.str("name"), "family_name" to u.str("lastName"), "email" to server.users.defaultEmail(u), "email_verified" to true,
                "phone_number" to server.users.defaultPhone(u), "phone_number_verified" to true, "locale" to u.str("locale"),
                "isSubscribed" to u.get("isSubscribed")?.takeIf { !it.isJsonNull }?.asBoolean))
        }
        val userId = userFor(call.header("Authorization")) ?: return error(401, "INVALID_TOKEN", "Invalid token")
        call.match("GET", "revoke/users/{}/clients")?.let { (id) ->
            if (id.toLongOrNull() != userId) return error(403, "IS-001", "Not this user")
            return json(consents[userId].orEmpty().map { mapOf("clientId" to it, "clientDescription" to it, "isThirdParty" to true) })
        }
        call.match("DELETE", "revoke/users/{}/clients/{}")?.let { (id, client) ->
            if (id.toLongOrNull() != userId) return error(403, "IS-001", "Not this user")
            if (consents[userId]?.remove(client) != true) return error(404, "IS-002", "No consent for $client")
            refreshTokens.values.removeIf { it == userId to client }
            return done
        }
        return null
    }
}
