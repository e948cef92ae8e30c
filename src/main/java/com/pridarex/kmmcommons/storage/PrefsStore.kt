/*
 * Keeps one process-wide SharedPreferences file behind a companion object, where a value's Kotlin
 * type picks the typed getter or setter. init must run before get, put or clearPreferences, since
 * it assigns the lateinit preferences. It then moves entries from the default-named file into the
 * chosen one once, and records this with a flag key. Every write goes through applyOrCommit, which
 * picks asynchronous apply or synchronous commit from a shared flag.
 */
package com.pridarex.kmmcommons.storage

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.atomic.AtomicBoolean

/**
 * An extremely minimal API for persisting data across application runs.
 * Use only primitive stored types.
 */
abstract class PrefsStore {
    companion object {

        private lateinit var sharedPreferences: SharedPreferences
        private val commitOnWrite = AtomicBoolean(false)

        fun init(
            context: Context,
            preferenceName: String = "com.pridarex.kmmcommons.storage",
            mode: Int = Context.MODE_PRIVATE
        ) {
            sharedPreferences = context.getSharedPreferences(preferenceName, mode)
            // Runs after the assignment because the migration check and the copy both read and
            // write the new file.
            migrateIfNeeded(context, mode)
        }

        private fun migrateIfNeeded(context: Context, mode: Int) {
            if (isMigrated()) return

            copyLegacyPreferences(context, mode)
            markMigrated(true)
        }

        private fun isMigrated(): Boolean =
            get(IS_MIGRATED_PREF, false) as Boolean

        private fun copyLegacyPreferences(context: Context, mode: Int) {
            val legacyPreferences =
                context.getSharedPreferences("com.pridarex.kmmcommons.storage", mode)
            // The default name gives the same cached file, so there is nothing to copy.
            if (legacyPreferences === sharedPreferences) return

            // put keeps each value's Int, Boolean, Long or Float type, and anything else, such as
            // a string set, is written as its toString text.
            legacyPreferences.all.forEach { (key, value) ->
                put(key, value)
            }

            // Emptied after copying, so its entries are moved rather than duplicated.
            applyOrCommit(legacyPreferences.edit().clear())
        }

        private fun markMigrated(migrated: Boolean) {
            put(IS_MIGRATED_PREF, migrated)
        }

        fun get(key: String, defaultValue: Any?) =
            with(sharedPreferences) {
                if (contains(key))
                    // The default's runtime type picks the getter, so it must match how the key
                    // was stored: after put("n", 3), get("n", 0) returns 3, while a null or
                    // non-primitive default goes to getString.
                    defaultValue.readValue(this, key)
                else
                    defaultValue
            }

        private fun Any?.readValue(preferences: SharedPreferences, key: String): Any? {
            return when (this) {
                is Int -> preferences.getInt(key, this)
                is Boolean -> preferences.getBoolean(key, this)
                is Long -> preferences.getLong(key, this)
                is Float -> preferences.getFloat(key, this)
                else -> preferences.getString(key, this.toString())
            }
        }

        fun put(key: String, value: Any?) =
            with(sharedPreferences.edit()) {
                when (value) {
                    is Int -> putInt(key, value)
                    is Boolean -> putBoolean(key, value)
                    is Long -> putLong(key, value)
                    is Float -> putFloat(key, value)
                    else -> putString(key, value.toString())
                }
                applyOrCommit(this)
            }

        fun clearPreferences() {
            applyOrCommit(sharedPreferences.edit().apply {
                clear()
            })
        }

        private fun applyOrCommit(editor: SharedPreferences.Editor) {
            if (!commitOnWrite.get())
                editor.apply()
            else
                editor.commit()
        }
    }
}

private const val IS_MIGRATED_PREF = "com.pridarex.kmmcommons.storage::isMigrated"
