// Stands in for: the product's user service (/user/v1/: sign-up, search, recover, email and SMS pin verification, profile, emails, legals), on an in-memory store. Bodies follow clean/server/results/user and results/pin.
package com.obderex.mobile.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.security.SecureRandom
import java.util.UUID

/**
 * Error codes: USER-001 user exists, USER-002 email in use, USER-003 email limit, USER-004 email and
 * phone belong to other users, USER-010 bad data, USER-012 too many pins sent (403), USER-013 unknown
 * verification, USER-014 verification expired (410), USER-015 user not found, USER-017 wrong pin.
 */
class UserService(private val server: StubServer) : Service {
    /** Pins sent per channel and verification, the first included; one more answers 403. */
    var maxSends = 3
    var maxEmails = 5
    var verificationTtlMillis = 24 * 3600 * 1000L

    val users = linkedMapOf<Long, JsonObject>()
    val verifications = mutableMapOf<String, Verification>()
    private var nextId = 1L
    private var nextEmailId = 1
    private val random = SecureRandom()

    /** A pending check of an email (MAIL) and/or a phone (PHONE) of one user. */
    class Verification(val uuid: String, val userId: Long, val email: String?, val phone: String?,
                       val bioAppId: String? = null, var createdAt: Long = System.currentTimeMillis()) {
        val pins = mutableMapOf<String, String>()
        val verified = mutableSetOf<String>()
        val sends = mutableMapOf<String, Int>()
        val finished get() = (email == null || "MAIL" in verified) && (phone == null || "PHONE" in verified)
    }

    fun defaultEmail(u: JsonObject) = defaultOf(u, "emails", "email")?.lowercase() ?: u.str("defaultEmail")?.lowercase().orEmpty()
    fun defaultPhone(u: JsonObject) = defaultOf(u, "phones", "phone") ?: u.str("defaultPhone").orEmpty()
    private fun defaultOf(u: JsonObject, list: String, key: String) =
        u.getAsJsonArray(list)?.map { it.asJsonObject }?.firstOrNull { it.bool("isDefault") }?.str(key)

    private fun live() = users.values.filter { !it.bool("suspended") }
    fun userByEmail(email: String) = live().firstOrNull { u -> emails(u).any { it.str("email").equals(email, true) } }
    private fun emails(u: JsonObject): List<JsonObject> = u.getAsJsonArray("emails")?.map { it.asJsonObject }.orEmpty()
    fun expire(uuid: String) { verifications[uuid]?.createdAt = 0 }

    /** Sends a new pin on [channel] (MAIL or PHONE) unless the limit is reached. */
    private fun sendPin(v: Verification, channel: String): Reply? {
        val count = (v.sends[channel] ?: 0) + 1
        if (count > maxSends) return error(403, "USER-012", "Too many pins sent")
        v.sends[channel] = count
        val pin = "%06d".format(random.nextInt(1_000_000))
        v.pins[channel] = pin
        val link = "${server.url}/user/v1/public/verifications/${v.uuid}/confirm/$pin"
        server.send(Message(if (channel == "MAIL") "email" else "sms", if (channel == "MAIL") v.email!! else v.phone!!, pin, link, v.uuid))
        return null
    }

    private fun newVerification(userId: Long, email: String?, phone: String?, bioAppId: String? = null) =
        Verification(UUID.randomUUID().toString(), userId, email, phone, bioAppId).also { verifications[it.uuid] = it }

    /** 404 for an unknown uuid, 410 once expired and not finished. */
    private fun check(uuid: String): Pair<Verification?, Reply?> {
        val v = verifications[uuid] ?: return null to error(404, "USER-013", "Unknown verification")
        if (!v.finished && System.currentTimeMillis() - v.createdAt > verificationTtlMillis) return v to error(410, "USER-014", "Verification expired")
        return v to null
    }

    private fun status(v: Verification) = json(mapOf("uuid" to v.uuid, "isFinished" to v.finished, "pins" to
        listOfNotNull(v.email?.let { "MAIL" to it }, v.phone?.let { "PHONE" to it })
            .map { (type, value) -> mapOf("fieldType" to type, "fieldValue" to value, "isVerified" to (type in v.verified)) }))

    /** The right pin verifies its channel; a finished verification activates the user or the added email. */
    private fun confirm(uuid: String, pin: String?): Reply {
        val (v, err) = check(uuid)
        if (err != null) return err
        val channel = v!!.pins.entries.firstOrNull { it.value == pin }?.key ?: return error(400, "USER-017", "Wrong pin")
        v.verified += channel
        val u = users[v.userId] ?: return error(404, "USER-015", "User not found")
        if (v.finished) {
            emails(u).filter { it.str("email").equals(v.email, true) }.forEach { it.addProperty("isVerified", true) }
            u.getAsJsonArray("phones")?.map { it.asJsonObject }?.filter { it.str("phone") == v.phone }?.forEach { it.addProperty("isVerified", true) }
            if (v.phone != null) u.addProperty("activated", true)
            v.bioAppId?.let { id -> if (u.getAsJsonArray("bioAppIds").none { it.asString == id }) u.getAsJsonArray("bioAppIds").add(id) }
        }
        return status(v)
    }

    private fun authUser(call: Call): JsonObject? = server.identity.userFor(call.header("Authorization"))?.let { users[it] }?.takeIf { !it.bool("suspended") }

    override fun handle(call: Call): Reply? {
        call.match("POST", "public/users")?.let { return create(call.obj()) }
        call.match("POST", "public/users/search")?.let {
            val s = call.obj()
            return live().firstOrNull { defaultEmail(it) == s.str("email")?.lowercase() && defaultPhone(it) == s.str("phone") }
                ?.let { json(it) } ?: error(404, "USER-015", "User not found")
        }
        call.match("POST", "public/users/recover")?.let { return recover(call.obj()) }
        call.match("DELETE", "public/users/{}/inactive")?.let { (id) ->
            val u = users[id.toLong()] ?: return error(404, "USER-015", "User not found")
            if (u.bool("activated")) return error(409, "USER-016", "User is active")
            users.remove(id.toLong()); verifications.values.removeIf { it.userId == id.toLong() }
            return done
        }
        call.match("GET", "public/bioappids/{}/user")?.let { (id) ->
            return live().firstOrNull { u -> u.bool("activated") && u.getAsJsonArray("bioAppIds").any { it.asString == id } }
                ?.let { json(it) } ?: error(404, "USER-015", "User not found")
        }
        call.match("GET", "public/users/suspended")?.let {
            val id = call.query["bioAppId"]
            return json(users.values.any { u -> u.bool("suspended") && u.getAsJsonArray("bioAppIds").any { it.asString == id } })
        }
        call.match("GET", "public/verifications/{}")?.let { (uuid) -> val (v, err) = check(uuid); return err ?: status(v!!) }
        call.match("POST", "public/verifications/{}/pins/email")?.let { (uuid) -> return resend(uuid, "MAIL") }
        call.match("POST", "public/verifications/{}/pins/sms")?.let { (uuid) -> return resend(uuid, "PHONE") }
        // The link in the email or SMS (GET), or the pin posted as {"pin": "..."}.
        call.match("GET", "public/verifications/{}/confirm/{}")?.let { (uuid, pin) -> return confirm(uuid, pin) }
        call.match("POST", "public/verifications/{}/confirm")?.let { (uuid) -> return confirm(uuid, call.obj().str("pin")) }
        if (!call.path.startsWith("auth/")) return null
        val u = authUser(call) ?: return error(401, "INVALID_TOKEN", "Invalid token")
        return authenticated(call, u)
    }

    private fun create(body: JsonObject): Reply {
        val email = defaultEmail(body)
        val phone = defaultPhone(body)
        if (email.isEmpty() || phone.isEmpty()) return error(400, "USER-010", "A default email and phone are required")
        val ids = body.getAsJsonArray("bioAppIds") ?: JsonArray()
        if (ids.size() == 0 || ids.any { it.asString !in server.appManager.terminals }) return error(400, "USER-010", "Unknown bioAppId")
        val holders = live().filter { defaultEmail(it) == email || defaultPhone(it) == phone }
        holders.firstOrNull { it.bool("activated") }?.let {
            return if (defaultEmail(it) == email && defaultPhone(it) == phone) error(409, "USER-001", "User already exists")
            else error(400, "USER-004", "Email and phone belong to different users")
        }
        holders.forEach { h -> users.remove(h.get("id").asLong) }  // unfinished earlier sign-ups
        val id = nextId++
        body.addProperty("id", id)
        body.addProperty("activated", false)
        // The app may send only defaultEmail/defaultPhone: the lists then get them as their default entry.
        for ((list, key, value) in listOf(Triple("emails", "email", email), Triple("phones", "phone", phone)))
            if (body.getAsJsonArray(list)?.size() ?: 0 == 0) body.add(list, gson.toJsonTree(listOf(mapOf(key to value, "isDefault" to true))))
        for (list in listOf("emails", "phones")) body.getAsJsonArray(list)?.forEach {
            it.asJsonObject.addProperty("isVerified", false); it.asJsonObject.addProperty("id", nextEmailId++)
        }
        val v = newVerification(id, email, phone)
        body.addProperty("pinVerificationId", v.uuid)
        users[id] = body
        sendPin(v, "MAIL")
        return json(body)
    }

    private fun recover(search: JsonObject): Reply {
        val email = search.str("email")?.lowercase()
        val phone = search.str("phone")
        val u = live().firstOrNull { it.bool("activated") && defaultEmail(it) == email && defaultPhone(it) == phone }
        if (u == null) {
            return if (live().any { it.bool("activated") && (defaultEmail(it) == email || defaultPhone(it) == phone) })
                error(400, "USER-004", "Email and phone do not match") else error(404, "USER-015", "User not found")
        }
        val bioAppId = search.str("bioAppId")
        if (bioAppId !in server.appManager.terminals) return error(400, "USER-010", "Unknown bioAppId")
        val v = newVerification(u.get("id").asLong, email, phone, bioAppId)
        u.addProperty("pinVerificationId", v.uuid)
        sendPin(v, "MAIL")
        return json(u)
    }

    /** pins/email resends the email; pins/sms sends (or resends) the SMS once the email is verified. */
    private fun resend(uuid: String, channel: String): Reply {
        val (v, err) = check(uuid)
        if (err != null) return err
        if (channel == "PHONE" && (v!!.phone == null || "MAIL" !in v.verified)) return error(400, "USER-010", "Email not verified yet")
        return sendPin(v!!, channel) ?: json(true)
    }

    private fun authenticated(call: Call, u: JsonObject): Reply? {
        val userId = u.get("id").asLong
        fun own(id: String) = id.toLongOrNull() == userId
        call.match("PUT", "auth/users/suspended")?.let { u.addProperty("suspended", true); return json(u) }
        call.match("PUT", "auth/users")?.let {
            val b = call.obj()
            for (k in listOf("locale", "isComplete", "name", "lastName", "sex", "nationality", "address", "isSubscribed", "birthDate"))
                b.get(k)?.takeIf { !it.isJsonNull }?.let { u.add(k, it) }
            b.str("imageB64")?.takeIf { it.isNotEmpty() }?.let { u.addProperty("imageB64", it) }
            return done
        }
        call.match("GET", "auth/users/emails/maximum")?.let { return json(emails(u).size < maxEmails) }  // may another be added (the app: "has right to add", as documents/maximum)
        val p = call.path.split('/').getOrNull(2) ?: return null
        if (call.path.startsWith("auth/users/") && !own(p)) return error(403, "USER-019", "Not this user's data")
        call.match("GET", "auth/users/{}/image")?.let { return json(u) }
        call.match("PUT", "auth/users/{}/image")?.let { u.addProperty("imageB64", call.obj().str("imageB64")); return done }
        call.match("GET", "auth/users/{}/emails")?.let {
            return json(emails(u).filter { call.query["default"] != "true" || it.bool("isDefault") })
        }
        call.match("POST", "auth/users/{}/emails")?.let {
            val email = call.obj().str("email")?.lowercase()
            if (email == null || '@' !in email) return error(400, "USER-010", "Invalid email")
            if (userByEmail(email) != null) return error(409, "USER-002", "Email already in use")
            if (emails(u).size >= maxEmails) return error(400, "USER-003", "Email limit reached")
            u.getAsJsonArray("emails").add(JsonObject().apply {
                addProperty("email", email); addProperty("isDefault", false); addProperty("isVerified", false); addProperty("id", nextEmailId++)
            })
            sendPin(newVerification(userId, email, null), "MAIL")
            return done
        }
        call.match("PUT", "auth/users/{}/emails")?.let {
            val stored = emails(u).associateBy { it.str("email")!!.lowercase() }
            val given = call.json().asJsonArray.map { it.asJsonObject }
            val kept = given.map { stored[it.str("email")?.lowercase()] ?: return error(400, "USER-010", "Unknown email ${it.str("email")}") }
            val defaults = given.filter { it.bool("isDefault") }
            if (defaults.size != 1) return error(400, "USER-010", "Exactly one default email")
            if (!stored.getValue(defaults[0].str("email")!!.lowercase()).bool("isVerified")) return error(400, "USER-010", "The default email is not verified")
            kept.zip(given).forEach { (s, g) -> s.addProperty("isDefault", g.bool("isDefault")) }
            u.add("emails", JsonArray().apply { kept.forEach { add(it) } })
            return done
        }
        call.match("POST", "auth/users/{}/legals")?.let {
            val terms = call.obj()
            if (server.legal.agreements.none { it.get("id").asInt == terms.get("legalAgreementId")?.asInt }) return error(400, "USER-010", "Unknown legal agreement")
            (u.getAsJsonArray("userLegalAgreements") ?: JsonArray().also { u.add("userLegalAgreements", it) }).add(terms)
            return done
        }
        return null
    }
}
