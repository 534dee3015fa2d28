/*
 * Loads discover-client entries from a Firestore collection and wraps the Firestore task callbacks
 * in suspend functions. Both lookups choose the collection the same way: "es" picks the Spanish
 * collection, and any other value, null included, picks the English one. Non-prod builds add a
 * "_debug" suffix. No failure is thrown to the caller: a failed fetch gives an empty list or null
 * instead.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.dataSources

import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb
import com.obderex.mobile.obderex_android_sdk.clean.server.FileLocalDb
import com.obderex.mobile.obderex_android_sdk.utils.isProdRelease
import com.obderex.mobile.data.source.DomainRemoteDataSource
import com.obderex.mobile.domain.models.DiscoverClient
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class DomainDataSource(private val obderexRemoteDb: ObderexRemoteDb,
                       private val localDb: FileLocalDb) : DomainRemoteDataSource {

    inline fun <reified T> Gson.fromJson(json: String): T =
        this.fromJson<T>(json, object : TypeToken<T>() {}.type)

    override suspend fun discoverClients(language: String?): List<DiscoverClient> {
        val suffix = if(!isProdRelease()) "_debug" else ""
        // For example, "es" in a debug build gives "imagesES_debug", and "fr" in a prod build
        // gives "imagesEN".
        val route = when(language == "es") {
            true -> "imagesES$suffix"
            else -> "imagesEN$suffix"
        }
        // The coroutine resumes once, from whichever listener fires. No cancellation handler is
        // registered, so cancelling the caller leaves the query running.
        return suspendCancellableCoroutine { cont ->
            val list = mutableListOf<DiscoverClient>()
            val db = FirebaseFirestore.getInstance()
            db.collection(route)
                .get()
                .addOnSuccessListener { result ->

                    list.addAll(result.toObjects(DiscoverClient::class.java))

                    cont.resume(list)
                }
                .addOnFailureListener {
                    cont.resume(emptyList())
                }
        }
    }

    override suspend fun getDiscoverClient(clientId: String?, language: String?): DiscoverClient? {
        val suffix = if(!isProdRelease()) "_debug" else ""
        val route = when(language == "es") {
            true -> "imagesES$suffix"
            else -> "imagesEN$suffix"
        }
        return suspendCancellableCoroutine { cont ->
            val db = FirebaseFirestore.getInstance()
            // The whole collection is fetched and filtered on the device. A null clientId matches
            // only documents that lack the field or hold null in it.
            db.collection(route)
                .get()
                .addOnSuccessListener { result ->
                    // Pick the first document whose "clientId" field matches
                    val document = result.firstOrNull { it.data["clientId"] == clientId }
                    // When nothing matches, the result is null, the same as when the query fails.
                    cont.resume(document?.toObject(DiscoverClient::class.java))
                }
                .addOnFailureListener {
                    cont.resume(null)
                }
        }
    }

}
