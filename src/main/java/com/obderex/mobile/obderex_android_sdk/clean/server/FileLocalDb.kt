/*
 * Reads a JSON file bundled in the app's assets into a UTF-8 string, or returns null when the
 * asset can't be opened or read.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server

import android.content.Context
import java.io.IOException

class FileLocalDb(private val context: Context) {

    fun loadJSONFromAsset(name: String): String? {
        var json: String? = null
        try {
            // The ".json" extension is appended here, so callers pass the bare asset name:
            // "config" opens config.json.
            val `is` = context.assets.open("$name.json")
            val size = `is`.available()
            val buffer = ByteArray(size)
            `is`.read(buffer)
            `is`.close()
            json = String(buffer, charset("UTF-8"))
        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        }
        return json
    }
}
