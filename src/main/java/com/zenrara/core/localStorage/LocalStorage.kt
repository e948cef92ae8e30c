/*
 * Keeps key-value settings in one private SharedPreferences file and exposes nullable typed
 * getters and setters. init must run first; until then every call does nothing and every read
 * returns null. Each write opens its own editor and commits it with apply, which saves in the
 * background.
 */
package com.zenrara.core.localStorage

import android.content.Context
import android.content.SharedPreferences

object LocalStorage {
    private var prefs: SharedPreferences? = null

    /** The one store, as its callers name it. */
    val instance: LocalStorage get() = this

    // Must be called before use; until then reads return null and writes are ignored.
    fun init(context: Context) {
        prefs = context.getSharedPreferences("android_local_storage", Context.MODE_PRIVATE)
    }

    /**
     * Removes, in one edit, every stored key whose name contains the given text. The default "/"
     * matches any key with a slash in it.
     */
    fun removeKeysContaining(key: String = "/") {
        prefs?.edit()?.apply {
            prefs?.all?.keys?.forEach { it ->
                if (it.contains(key)) {
                    remove(it)
                }
            }
        }?.apply()
    }

    /**
     * A missing key reads as false, not null; null comes only before init.
     */
    fun getBoolean(key: String): Boolean? {
        return prefs?.getBoolean(key, false)

    }

    /**
     * A missing key reads as -1, the same value putInt stores for null, so the two cases look
     * alike.
     */
    fun getInt(key: String): Int? {
        return prefs?.getInt(key, -1)
    }

    fun getString(key: String): String? {
        return prefs?.getString(key, null)
    }

    /**
     * A null value is stored as false.
     */
    fun putBoolean(key: String, value: Boolean?) {
        prefs?.edit()?.apply {
            putBoolean(key, value ?: false)
        }?.apply()
    }

    fun putInt(key: String, value: Int?) {
        prefs?.edit()?.apply {
            putInt(key, value ?: -1)
        }?.apply()
    }

    fun putString(key: String, value: String?) {
        prefs?.edit()?.apply {
            // A null value makes SharedPreferences remove the key.
            putString(key, value)
        }?.apply()
    }
}
