// Stand-in for Cloud Firestore's query results (com.google.firebase:firebase-firestore is not
// served): only the members the app calls; a document's fields map into a class with Gson.
package com.google.firebase.firestore

import com.google.gson.Gson
import com.google.gson.JsonObject

class QuerySnapshot internal constructor(private val documents: List<QueryDocumentSnapshot>) :
    Iterable<QueryDocumentSnapshot> {

    override fun iterator() = documents.iterator()

    fun <T> toObjects(clazz: Class<T>): List<T> = documents.map { it.toObject(clazz) }
}

open class DocumentSnapshot internal constructor(private val fields: JsonObject) {

    @Suppress("UNCHECKED_CAST")
    val data: Map<String, Any?>
        get() = Gson().fromJson(fields, Map::class.java) as Map<String, Any?>

    fun <T> toObject(clazz: Class<T>): T = Gson().fromJson(fields, clazz)
}

class QueryDocumentSnapshot internal constructor(fields: JsonObject) : DocumentSnapshot(fields)
