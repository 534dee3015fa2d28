// Stands in for: the product's legal (/legal/v1/public/legals/), domain (/domain/v1/) and identitydocs (/identitydocs/v1/) services, on an in-memory store. Bodies follow clean/server/results/{legal,client,documents}.
package com.obderex.mobile.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID

/** Legal agreements by id; the highest id is the last one. */
class LegalService : Service {
    val agreements = mutableListOf<JsonObject>()

    init { publish(mapOf("es" to "Condiciones de uso", "en" to "Terms of use")) }

    /** Publishes a new agreement with one text per locale; returns its id. */
    fun publish(texts: Map<String, String>): Int {
        val id = agreements.size + 1
        agreements += JsonObject().apply {
            addProperty("id", id)
            add("legalAgreementTexts", gson.toJsonTree(texts.map { (locale, text) ->
                mapOf("locale" to locale, "agreementText" to "$text v$id", "termAndConditionsText" to "$text v$id",
                    "privacyPolicyText" to "Privacy policy v$id", "disclaimerText" to "Disclaimer v$id")
            }))
        }
        return id
    }

    override fun handle(call: Call): Reply? {
        call.match("GET", "last")?.let { return json(agreements.last()) }
        call.match("GET", "{}/{}")?.let { (id, locale) ->
            val agreement = agreements.firstOrNull { it.get("id").asString == id } ?: return error(404, "LEGAL-001", "Unknown agreement")
            return agreement.getAsJsonArray("legalAgreementTexts").map { it.asJsonObject }.firstOrNull { it.str("locale") == locale }
                ?.let { json(it) } ?: error(404, "LEGAL-002", "No text for $locale")
        }
        return null
    }
}

/** Domains (results/client/Domain) a user administers; a user with domains can't delete the account. */
class DomainService(private val server: StubServer) : Service {
    val owned = mutableMapOf<Long, MutableList<JsonObject>>()

    fun addDomain(userId: Long, domain: String, description: String = domain) = JsonObject().apply {
        addProperty("isActive", true); addProperty("adminUserId", userId); addProperty("code", domain.uppercase())
        addProperty("domainId", UUID.randomUUID().toString()); addProperty("domain", domain); addProperty("description", description)
        owned.getOrPut(userId) { mutableListOf() } += this
    }

    override fun handle(call: Call): Reply? {
        call.match("GET", "auth/domains/owner") ?: return null
        val userId = server.identity.userFor(call.header("Authorization")) ?: return error(401, "INVALID_TOKEN", "Invalid token")
        return json(owned[userId].orEmpty())
    }
}

/**
 * Identity documents (results/documents): PENDING when created, images stored by hash, VALIDATED
 * once verified (the data is read from the owner's profile, as no document reader runs here),
 * then FINISHED when the user confirms it or BACKOFFICE when the user reports wrong data.
 */
class IdentityDocsService(private val server: StubServer) : Service {
    var maxDocuments = 3
    val documents = mutableMapOf<String, JsonObject>()
    val providerData = mutableMapOf<String, JsonObject>()
    private val owners = mutableMapOf<String, Long>()
    val supported = listOf(
        mapOf("country" to mapOf("name" to "España", "isoCode" to "ES"), "documents" to listOf(mapOf("code" to "DNI", "type" to "ID"), mapOf("code" to "PASSPORT", "type" to "PASSPORT"))),
        mapOf("country" to mapOf("name" to "Portugal", "isoCode" to "PT"), "documents" to listOf(mapOf("code" to "PASSPORT", "type" to "PASSPORT"))))

    private fun mine(userId: Long) = documents.values.filter { owners[it.str("id")] == userId && !it.bool("hidden") && it.str("status") != "CANCELLED" }

    override fun handle(call: Call): Reply? {
        call.match("GET", "public/documents/supported")?.let { return json(supported) }
        if (!call.path.startsWith("auth/")) return null
        val userId = server.identity.userFor(call.header("Authorization")) ?: return error(401, "INVALID_TOKEN", "Invalid token")
        val user = server.users.users[userId] ?: return error(401, "INVALID_TOKEN", "Invalid token")
        call.match("GET", "auth/documents")?.let { return json(mine(userId)) }
        call.match("GET", "auth/documents/maximum")?.let { return json(mine(userId).size < maxDocuments) }
        call.match("GET", "auth/documents/access")?.let { return json(user.bool("activated")) }
        call.match("POST", "auth/documents")?.let {
            if (mine(userId).size >= maxDocuments) return error(400, "DOCS-001", "Document limit reached")
            val doc = call.obj().apply { addProperty("id", UUID.randomUUID().toString()); addProperty("status", "PENDING"); add("multimediaFiles", JsonArray()) }
            documents[doc.str("id")!!] = doc; owners[doc.str("id")!!] = userId
            return json(doc)
        }
        call.match("PUT", "auth/documents/hide")?.let {
            call.json().asJsonArray.forEach { id -> documents[id.asString]?.takeIf { owners[id.asString] == userId }?.addProperty("hidden", true) }
            return done
        }
        fun owned(id: String) = documents[id]?.takeIf { owners[id] == userId }
        val unknown = error(404, "DOCS-002", "Unknown document")
        call.match("POST", "auth/documents/{}/images/{}")?.let { (id, idName) ->
            val doc = owned(id) ?: return unknown
            val hash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(filePart(call)))
            doc.getAsJsonArray("multimediaFiles").add(gson.toJsonTree(mapOf("idName" to idName, "hashAlgorithm" to "SHA-256", "hash" to hash)))
            return json(doc)
        }
        call.match("DELETE", "auth/documents/cancel/{}")?.let { (id) -> (owned(id) ?: return unknown).addProperty("status", "CANCELLED"); return done }
        call.match("GET", "auth/providers/documents/{}")?.let { (id) -> return providerData[id]?.takeIf { owned(id) != null }?.let { json(it) } ?: error(404, "DOCS-003", "Not verified yet") }
        call.match("PUT", "auth/documents/{}/validate")?.let { (id) ->
            val doc = owned(id) ?: return unknown
            val body = call.obj()
            if (!body.has("valid")) {  // verifyDocument: the images are read
                if (doc.getAsJsonArray("multimediaFiles").size() == 0) return error(400, "DOCS-004", "No images uploaded")
                doc.addProperty("status", "VALIDATED")
                // The document number is the first eight characters of the generated document id,
                // upper-cased, and the expiration date is fixed; neither is read from the uploaded
                // images.
                providerData[id] = gson.toJsonTree(mapOf("documentStatus" to "VALIDATED", "givenName" to user.str("name"), "surName" to user.str("lastName"),
                    "nationality" to (user.str("nationality") ?: doc.str("country")), "gender" to user.str("sex"), "birthDate" to user.get("birthDate")?.toString()?.trim('"'),
                    "documentNumber" to id.take(8).uppercase(), "expirationDate" to "2035-01-01")).asJsonObject
                return json(doc)
            }
            val data = providerData[id] ?: return error(400, "DOCS-003", "Not verified yet")
            val status = if (body.bool("valid")) "FINISHED" else "BACKOFFICE"
            doc.addProperty("status", status); data.addProperty("documentStatus", status)
            body.getAsJsonObject("fields")?.let { data.add("reportedFields", it) }
            return json(data)
        }
        return null
    }

    /** The first part's bytes of a multipart body (the "file" part the app sends). */
    private fun filePart(call: Call): ByteArray {
        // The app's client rewrites Content-Type to JSON, so the boundary is read from the body's first line.
        val text = String(call.bytes, Charsets.ISO_8859_1)
        if (!text.startsWith("--")) return call.bytes
        val boundary = text.substringBefore("\r\n")
        val part = text.substringAfter("\r\n\r\n").substringBefore("\r\n$boundary")
        return part.toByteArray(Charsets.ISO_8859_1)
    }
}
