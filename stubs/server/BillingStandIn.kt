// Plain stand-in for the payment cards service (Kineox /srv/acceso_api.php, consultatarjeta.php, borradotarjeta.php) and its card-signup page: it answers as an UNPAID account would, with no cards. Only code in src/test may set `paid` and add cards.
package com.obderex.mobile.stubs

import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.UUID
import javax.crypto.Cipher

class BillingStandIn : Service {
    /** Accounts by their "biopay" cookie, each with its access token and public key. */
    class Account(val cookie: String, var token: String? = null, var publicKey: String? = null)
    /** A card in the clear (pan masked, caducidad yyyyMM); consultatarjeta sends pan and caducidad RSA-encrypted to the app's key. */
    class Card(val pan: String, val caducidad: String, val principal: String = "1")

    val accounts = mutableMapOf<String, Account>()
    /** False: no plan, so no card can be listed or deleted. */
    var paid = false
    val cards = mutableMapOf<String, MutableList<Card>>()

    private fun key(account: Account): PublicKey =
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(account.publicKey)))

    /** RSA/ECB/PKCS1Padding with the key acceso_api.php received, Base64: what the app's private key opens. */
    private fun encrypt(text: String, key: PublicKey) = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        .apply { init(Cipher.ENCRYPT_MODE, key) }.doFinal(text.toByteArray()).let { Base64.getEncoder().encodeToString(it) }

    private fun signed(pan: String, signature: String?, key: PublicKey) = try {
        Signature.getInstance("SHA256withRSA").apply { initVerify(key); update(pan.toByteArray()) }
            .verify(Base64.getDecoder().decode(signature.orEmpty()))
    } catch (e: IllegalArgumentException) { false }

    private fun account(token: String?) = accounts.values.firstOrNull { it.token != null && it.token == token?.removePrefix("Bearer ")?.trim() }

    override fun handle(call: Call): Reply? {
        // The signup page sets the "biopay" cookie the app's WebView reads.
        call.match("GET", "card-signup")?.let {
            return html("<h1>Protect your cards</h1><p>No active plan.</p><form method=\"post\"><button type=\"submit\">Sign up</button></form>")
        }
        call.match("POST", "card-signup")?.let {
            val account = Account(UUID.randomUUID().toString()).also { accounts[it.cookie] = it }
            return html("<p>Account created. No active plan: subscribe to protect cards.</p>").let {
                Reply(it.status, it.body, it.type, mapOf("Set-Cookie" to "biopay=${account.cookie}; Path=/"))
            }
        }
        call.match("POST", "srv/acceso_api.php")?.let {
            val body = call.obj()
            val account = accounts[body.str("cookie")] ?: return error(404, "KNX-001", "Unknown account")
            account.publicKey = body.str("pk")
            account.token = UUID.randomUUID().toString()
            return json(mapOf("token" to account.token))
        }
        call.match("POST", "srv/consultatarjeta.php")?.let {
            val account = account(call.header("Authorization")) ?: return error(403, "KNX-002", "Invalid token")
            val key = key(account)
            return json(if (paid) cards[account.cookie].orEmpty().map { Card(encrypt(it.pan, key), encrypt(it.caducidad, key), it.principal) } else emptyList())
        }
        call.match("POST", "srv/borradotarjeta.php")?.let {
            val account = account(call.header("Authorization")) ?: return error(403, "KNX-002", "Invalid token")
            val body = call.obj()
            val pan = body.str("pan").orEmpty()
            if (!signed(pan, body.str("panSigned"), key(account))) return error(403, "KNX-004", "pan not signed with the account's key")
            val removed = paid && cards[account.cookie]?.removeIf { it.pan == pan } == true
            return if (removed) json(mapOf("resultado" to "000")) else error(404, "KNX-003", "No such card")
        }
        return null
    }
}
