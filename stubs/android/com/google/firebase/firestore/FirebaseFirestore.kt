// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore is not served): only the
// members the app calls. collection(name).get() reads the collection's documents from the stand-in
// server (GET {obderex.server}/_stub/firestore/{name}, a JSON array of objects); without that
// setting, or when the server can't be reached, the query fails as it would offline.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.JsonArray
import java.net.URL
import java.net.URLEncoder

class FirebaseFirestore private constructor() {

    fun collection(collectionPath: String) = CollectionReference(collectionPath)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = instance
    }
}

class CollectionReference internal constructor(private val path: String) {

    fun get(): Task<QuerySnapshot> = try {
        val server = System.getProperty("obderex.server") ?: throw IllegalStateException("no server")
        val json = URL("$server/_stub/firestore/${URLEncoder.encode(path, "UTF-8")}").readText()
        val documents = Gson().fromJson(json, JsonArray::class.java).map { QueryDocumentSnapshot(it.asJsonObject) }
        Tasks.forResult(QuerySnapshot(documents))
    } catch (e: Exception) {
        Tasks.forException(e)
    }
}
