/*
 * Exercises StubServer over real HTTP with OkHttp, the way the app's client calls it. call builds
 * each request and returns status and body. createUser and signUp chain terminal registration,
 * user creation and pin verification for the tests. The tests cover the outbox-driven sign-up,
 * duplicate users, wrong and expired pins, the resend and email limits and bearer tokens. They
 * also cover terminal JWT signatures and the authorization-code login.
 */
package com.obderex.mobile.stubs

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.jsonwebtoken.Jwts
import java.security.KeyPairGenerator
import java.util.Date
import java.util.Base64
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The stand-in server's rules that jobs rest on, driven over HTTP as the app's client sends them. */
class StubServerRulesTest {
    /**
     * JUnit builds a new instance per test, so each test starts its own server with empty state,
     * and stop() ends it.
     */
    private val server = StubServer().start()
    private val http = OkHttpClient()

    @After
    fun stop() = server.stop()

    private fun call(method: String, path: String, body: Any? = null, auth: String? = null): Pair<Int, String> {
        // GET and DELETE go without a body; any other method sends the body as JSON, and a missing
        // body is sent as the JSON of an empty string.
        val requestBody = if (method == "GET" || method == "DELETE") null else gson.toJson(body ?: "").toRequestBody("application/json".toMediaType())
        // The Authorization header is added only when auth is given, so calls without it reach the
        // public routes unauthenticated.
        val request = Request.Builder().url(server.url + path).method(method, requestBody)
            .apply { auth?.let { header("Authorization", it) } }.build()
        // use closes the response; the pair holds the status code and the body text.
        http.newCall(request).execute().use { return it.code to it.body!!.string() }
    }

    private fun obj(body: String): JsonObject = JsonParser.parseString(body).asJsonObject

    private fun createUser(email: String, phone: String): Pair<Int, String> {
        // A fresh 2048-bit RSA key per user; its public part is sent MIME-Base64 encoded.
        val key = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair().public
        val terminal = call("POST", "/appmanager/v2/public/terminals",
            mapOf("pnsToken" to "pns", "key" to mapOf("publicKey" to Base64.getMimeEncoder().encodeToString(key.encoded))))
        // The user is tied to the terminal through the bioappId the terminal response returned;
        // status and body are returned raw so callers can check 409 or 400.
        return call("POST", "/user/v1/public/users", mapOf("name" to "Ana",
            "emails" to listOf(mapOf("email" to email, "isDefault" to true)),
            "phones" to listOf(mapOf("phone" to phone, "isDefault" to true)),
            "bioAppIds" to listOf(obj(terminal.second)["bioappId"].asString)))
    }

    /** Signs up through the pins in the outbox: the email link followed, the SMS pin posted. */
    private fun signUp(email: String, phone: String): JsonObject {
        // The pinVerificationId from creation keys every verification call that follows.
        val uuid = obj(createUser(email, phone).second)["pinVerificationId"].asString
        // The email's link is absolute, so the server URL is stripped to reuse call.
        assertEquals(200, call("GET", server.lastMessage(email)!!.link.removePrefix(server.url)).first)
        // Asks for the SMS pin, which the server puts in the phone's outbox; the reply is the text
        // true.
        assertEquals("true", call("POST", "/user/v1/public/verifications/$uuid/pins/sms").second)
        val done = call("POST", "/user/v1/public/verifications/$uuid/confirm", mapOf("pin" to server.lastMessage(phone)!!.pin))
        assertTrue(obj(done.second)["isFinished"].asBoolean)
        // Searching by both email and phone returns the now-verified user.
        return obj(call("POST", "/user/v1/public/users/search", mapOf("email" to email, "phone" to phone)).second)
    }

    @Test
    fun signUpCompletesThroughTheOutboxAndAnExistingUserIsRefused() {
        assertEquals(404, call("POST", "/user/v1/public/users/search", mapOf("email" to "ana@example.com", "phone" to "+34600000001")).first)
        val user = signUp("ana@example.com", "+34600000001")
        assertTrue(user["activated"].asBoolean)
        // The plus sign is URL-encoded as %2B so the outbox query matches the phone number.
        assertTrue(call("GET", "/_stub/outbox?to=%2B34600000001").second.contains(server.lastMessage("+34600000001")!!.pin))
        val again = createUser("ana@example.com", "+34600000001")
        assertEquals(409, again.first)
        assertEquals("USER-001", obj(again.second)["code"].asString)
        // The same email with a different phone is refused with 400 rather than 409.
        assertEquals(400, createUser("ana@example.com", "+34600000009").first)
    }

    @Test
    fun wrongPinIsRefusedAndAnExpiredVerificationAnswers410() {
        val uuid = obj(createUser("bea@example.com", "+34600000002").second)["pinVerificationId"].asString
        assertEquals(400, call("POST", "/user/v1/public/verifications/$uuid/confirm", mapOf("pin" to "x")).first)
        // Once expired, both the verification and the email link answer 410, while an id never
        // issued answers 404.
        server.users.expire(uuid)
        assertEquals(410, call("GET", "/user/v1/public/verifications/$uuid").first)
        assertEquals(410, call("GET", server.lastMessage("bea@example.com")!!.link.removePrefix(server.url)).first)
        assertEquals(404, call("GET", "/user/v1/public/verifications/unknown").first)
    }

    @Test
    fun resendingPastTheLimitAnswers403() {
        val uuid = obj(createUser("carla@example.com", "+34600000003").second)["pinVerificationId"].asString
        // Creation already sent one email, so with a maxSends of 3, two resends answer 200, the
        // third answers 403, and the outbox holds 3.
        repeat(server.users.maxSends - 1) { assertEquals(200, call("POST", "/user/v1/public/verifications/$uuid/pins/email").first) }
        assertEquals(403, call("POST", "/user/v1/public/verifications/$uuid/pins/email").first)
        assertEquals(server.users.maxSends, server.outbox("carla@example.com").size)
    }

    @Test
    fun emailsStopAtTheLimitAndNeedAValidToken() {
        val id = signUp("dora@example.com", "+34600000004")["id"].asLong
        // An access token issued directly by the server's identity side for this user.
        val bearer = "Bearer " + server.identity.signIn(id)["access_token"]
        assertEquals(401, call("GET", "/user/v1/auth/users/emails/maximum", auth = "Bearer nope").first)
        // The sign-up email is already the user's, so adding it again conflicts.
        assertEquals(409, call("POST", "/user/v1/auth/users/$id/emails", mapOf("email" to "dora@example.com"), bearer).first)
        // The user starts with one email, so n runs from 2 to maxEmails and adds maxEmails − 1
        // more; with 3, it adds dora2 and dora3, and the maximum check answers true before each.
        for (n in 2..server.users.maxEmails) {
            assertEquals("true", call("GET", "/user/v1/auth/users/emails/maximum", auth = bearer).second)
            assertEquals(200, call("POST", "/user/v1/auth/users/$id/emails", mapOf("email" to "dora$n@example.com"), bearer).first)
        }
        assertEquals("false", call("GET", "/user/v1/auth/users/emails/maximum", auth = bearer).second)
        // At the limit, another email is refused with 400 and code USER-003.
        val over = call("POST", "/user/v1/auth/users/$id/emails", mapOf("email" to "dora9@example.com"), bearer)
        assertEquals(400 to "USER-003", over.first to obj(over.second)["code"].asString)
    }

    @Test
    fun terminalCallsNeedTheTerminalsSignatureAndSignInIssuesTokens() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        val bioAppId = obj(call("POST", "/appmanager/v2/public/terminals",
            mapOf("key" to mapOf("publicKey" to Base64.getMimeEncoder().encodeToString(keys.public.encoded)))).second)["bioappId"].asString
        // Signed as MyKeyGenerator.generateJWT signs: subject = bioAppId, the terminal's private key.
        val jwt = "JWT " + Jwts.builder().setSubject(bioAppId).setExpiration(Date(System.currentTimeMillis() + 600_000)).signWith(keys.private).compact()
        // Same subject but signed with an unrelated key and no expiry, so its signature cannot
        // match the registered public key.
        val forged = "JWT " + Jwts.builder().setSubject(bioAppId).signWith(KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair().private).compact()
        val op = server.appManager.createOperation(obj("""{"bioAppId":"$bioAppId"}"""))
        assertEquals(401, call("GET", "/appmanager/v2/auth/bioappids/$bioAppId/operations", auth = forged).first)
        assertTrue(call("GET", "/appmanager/v2/auth/bioappids/$bioAppId/operations", auth = jwt).second.contains(op.str("id")!!))
        // Finishing the operation removes it from the terminal's pending list, which the next call
        // shows as an empty array.
        assertEquals(200, call("PUT", "/appmanager/v2/auth/validation/operations", mapOf("id" to op.str("id"), "status" to "FINISHED", "result" to "true"), jwt).first)
        assertEquals("[]", call("GET", "/appmanager/v2/auth/bioappids/$bioAppId/operations", auth = jwt).second)

        signUp("eva@example.com", "+34600000005")
        val login = Request.Builder().url(server.url + "/V1/consent").post(okhttp3.FormBody.Builder().add("user", "1")
            .add("client_id", "shop").add("redirect_uri", "exampleapp://loginCode").add("state", "s").add("allow", "yes").build()).build()
        // Redirects are not followed, so the Location header carrying the code can be read.
        val location = http.newBuilder().followRedirects(false).build().newCall(login).execute().use { it.header("Location")!! }
        // The code sits between "code=" and the next "&" in the redirect.
        val code = location.substringAfter("code=").substringBefore("&")
        val tokens = obj(call("GET", "/V1/token?grant_type=authorization_code&code=$code&client_id=shop&redirect_uri=exampleapp://loginCode").second)
        val info = obj(call("GET", "/V1/userinfo", auth = "Bearer " + tokens["access_token"].asString).second)
        assertEquals("eva@example.com", info["email"].asString)
        assertTrue(call("GET", "/is/V1/revoke/users/1/clients", auth = "Bearer " + tokens["access_token"].asString).second.contains("shop"))
        // The same code asked for again without client_id and redirect_uri is refused with 400.
        assertEquals(400, call("GET", "/V1/token?grant_type=authorization_code&code=$code").first)
    }
}
