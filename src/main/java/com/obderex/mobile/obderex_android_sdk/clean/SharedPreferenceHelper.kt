/*
 * Reads and writes single SharedPreferences values, addressed by file name and key. Each call
 * opens the named file in private mode. Writers use apply(), so reads see the new value at once
 * while the disk write finishes in the background.
 */
package com.obderex.mobile.obderex_android_sdk.clean

import android.content.Context

object SharedPreferenceHelper {
    /**
     * Passing null for data removes the key, as putString does with null, so a later read returns
     * defValue.
     */
    fun setSharedPreferenceString(context: Context, name: String, key: String, data: String?) {
        val sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        val editorSP = sp.edit().apply {
            putString(key, data)
        }
        editorSP.apply()
    }
    fun getSharedPreferenceString(context: Context, name: String, key: String, defValue: String): String? {
        val sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        return sp.getString(key, defValue)
    }

    fun setSharedPreferenceInt(context: Context, name: String, key: String, data: Int) {
        val sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        val editorSP = sp.edit().apply {
            putInt(key, data)
        }
        editorSP.apply()
    }
    /**
     * Reading a key that was saved with a different type throws ClassCastException, and this holds
     * for every getter here.
     */
    fun getSharedPreferenceInt(context: Context, name: String, key: String, mDefaultValue: Int): Int {
        val sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        return sp.getInt(key, mDefaultValue)
    }

    /**
     * Null data is stored as 0, so a later read cannot tell it from a saved zero and never falls
     * back to mDefaultValue.
     */
    fun setSharedPreferenceLong(context: Context, name: String, key: String, data: Long?) {
        val sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        val editorSP = sp.edit().apply {
            putLong(key, data ?: 0L)
        }
        editorSP.apply()
    }
    fun getSharedPreferenceLong(context: Context, name: String, key: String, mDefaultValue: Long): Long {
        val sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        return sp.getLong(key, mDefaultValue)
    }

    fun setSharedPreferenceBoolean(context: Context, name: String, key: String, data: Boolean) {
        val sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        val editorSP = sp.edit().apply {
            putBoolean(key, data)
        }
        editorSP.apply()
    }
    fun getSharedPreferenceBoolean(context: Context, name: String, key: String, mDefaultValue: Boolean): Boolean {
        val sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        return sp.getBoolean(key, mDefaultValue)
    }

    /**
     * Removing a key that is not present changes nothing.
     */
    fun deleteSharedPreference(context: Context, name: String, key: String) {
        val sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        val editorSP = sp.edit().apply {
            remove(key)
        }
        editorSP.apply()
    }
}
