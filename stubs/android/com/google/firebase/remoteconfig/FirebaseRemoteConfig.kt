// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served): only the
// members the app calls. fetch() reads the parameters from the stand-in server
// (GET {obderex.server}/_stub/remoteconfig, a JSON object of strings); without that setting, or
// when the server can't be reached, the fetch fails as it would offline.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import java.net.URL

class FirebaseRemoteConfig private constructor() {

    private var fetched: Map<String, String> = emptyMap()
    private var active: Map<String, String> = emptyMap()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void?> = try {
        val server = System.getProperty("obderex.server") ?: throw IllegalStateException("no server")
        val json = URL("$server/_stub/remoteconfig").readText()
        @Suppress("UNCHECKED_CAST")
        fetched = Gson().fromJson(json, Map::class.java) as Map<String, String>
        Tasks.forResult(null)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    fun activate(): Task<Boolean> {
        active = fetched
        return Tasks.forResult(true)
    }

    fun getString(key: String): String = active[key] ?: ""

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
