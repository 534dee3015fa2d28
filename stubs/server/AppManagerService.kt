// Stands in for: the product's appmanager service (/appmanager/v2/: terminal registration and key rotation, server time, operations to verify, link and cancel). Auth calls carry "JWT <jws>" signed with the terminal's registered RSA key, checked here.
package com.obderex.mobile.stubs

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.UUID

class AppManagerService : Service {
    class Terminal(val bioAppId: String, var key: PublicKey, var keyJson: JsonObject?, var pnsToken: String?,
                   var keySetAt: Long = System.currentTimeMillis())

    val terminals = mutableMapOf<String, Terminal>()
    /** Operations (results/operation/Operation bodies); PENDING ones are listed to their terminal. */
    val operations = mutableListOf<JsonObject>()
    /** A terminal key older than this must be rotated (key/update answers true). */
    var keyMaxAgeMillis = 30L * 24 * 3600 * 1000

    /**
     * Adds an operation waiting for a terminal: a VERIFY_FINGER request from a client, or a
     * LINK_REQUEST whose `token` a terminal presents to link itself (bioAppId then optional).
     */
    fun createOperation(op: JsonObject): JsonObject = op.apply {
        addProperty("id", UUID.randomUUID().toString())
        if (str("type") == null) addProperty("type", "VERIFY_FINGER")
        if (str("status") == null) addProperty("status", "PENDING")
        addProperty("createdAt", System.currentTimeMillis())
        operations += this
    }

    private fun publicKey(token: JsonObject): PublicKey? = try {
        val b64 = token.getAsJsonObject("key")?.str("publicKey") ?: return null
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getMimeDecoder().decode(b64)))
    } catch (e: Exception) { null }

    /** The terminal whose key signed the "JWT <jws>" header, if the signature and expiry hold. */
    private fun terminalOf(authorization: String?): Terminal? = try {
        val parts = authorization!!.removePrefix("JWT ").trim().split('.')
        val claims = JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject
        val terminal = terminals[claims.str("sub")]!!
        val exp = claims.get("exp")?.asLong
        val signature = Signature.getInstance("SHA256withRSA").apply {
            initVerify(terminal.key); update("${parts[0]}.${parts[1]}".toByteArray())
        }
        terminal.takeIf { signature.verify(Base64.getUrlDecoder().decode(parts[2])) && (exp == null || exp * 1000 > System.currentTimeMillis() - 60_000) }
    } catch (e: Exception) { null }

    override fun handle(call: Call): Reply? {
        call.match("GET", "public/terminals/time")?.let { return json(System.currentTimeMillis() / 1000) }
        call.match("POST", "public/terminals")?.let {
            val body = call.obj()
            val key = publicKey(body) ?: return error(400, "APPMANAGER-001", "A valid RSA public key is required")
            val t = Terminal(UUID.randomUUID().toString(), key, body.getAsJsonObject("key"), body.str("pnsToken"))
            terminals[t.bioAppId] = t
            return json(body.apply { addProperty("bioappId", t.bioAppId) })
        }
        if (!call.path.startsWith("auth/")) return null
        val t = terminalOf(call.header("Authorization")) ?: return error(401, "INVALID_TOKEN", "Invalid terminal token")
        call.match("PUT", "auth/terminals")?.let {
            val body = call.obj()
            t.key = publicKey(body) ?: return error(400, "APPMANAGER-001", "A valid RSA public key is required")
            t.keyJson = body.getAsJsonObject("key"); t.keySetAt = System.currentTimeMillis()
            body.str("pnsToken")?.let { t.pnsToken = it }
            return done
        }
        call.match("GET", "auth/terminals/{}/key/update")?.let { (id) ->
            if (id != t.bioAppId) return error(403, "APPMANAGER-002", "Not this terminal")
            return json(System.currentTimeMillis() - t.keySetAt > keyMaxAgeMillis)
        }
        call.match("GET", "auth/bioappids/{}/operations")?.let { (id) ->
            if (id != t.bioAppId) return error(403, "APPMANAGER-002", "Not this terminal")
            return json(operations.filter { it.str("bioAppId") == id && it.str("status") == "PENDING" })
        }
        // Both the result (FINISHED + result) and a cancellation (CANCELLED / FILTER_CANCELLED) come here.
        call.match("PUT", "auth/validation/operations")?.let {
            val body = call.obj()
            val op = operations.firstOrNull { it.str("id") == body.str("id") } ?: return error(404, "APPMANAGER-003", "Unknown operation")
            if (op.str("bioAppId") != t.bioAppId) return error(403, "APPMANAGER-002", "Not this terminal's operation")
            if (op.str("status") != "PENDING") return error(409, "APPMANAGER-004", "Operation already ${op.str("status")}")
            op.addProperty("status", body.str("status")); op.addProperty("result", body.str("result"))
            return done
        }
        call.match("PUT", "auth/operations/link")?.let {
            val body = call.obj()
            val op = operations.firstOrNull { it.str("type")?.endsWith("LINK_REQUEST") == true && it.str("token") == body.str("token") && it.str("status") == "PENDING" }
                ?: return error(404, "APPMANAGER-003", "Unknown or used link token")
            op.addProperty("bioAppId", t.bioAppId); op.addProperty("status", body.str("status") ?: "FINISHED")
            return done
        }
        return null
    }
}
