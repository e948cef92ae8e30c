/*
 * Keeps two values as strings in a preferences DataStore: a LocationSnapshot serialized to JSON
 * with Gson, and the rating popup's last-shown timestamp. The key names depend on the build
 * flavor. The getters and setters use runBlocking, so they block the calling thread but can be
 * called from non-suspending code. clearAllPreferences suspends and wipes every key in the store,
 * not just these two.
 */
package net.fendevik.core.util

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import net.fendevik.BuildConfig
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class DSPreferencesImpl(private val dataStore: DataStore<androidx.datastore.preferences.core.Preferences>): Preferences {
    private val optionalUpdateKey = stringPreferencesKey("${keyPrefix()}OPTIONAL_UPDATE_KEY")
    private val ratingAppPopupKey = stringPreferencesKey("${keyPrefix()}RATING_APP_POPUP_KEY")

    companion object

    /**
     * Flavors whose name starts with prod use the bare key names. Any other flavor stores under
     * names such as prod_release_OPTIONAL_UPDATE_KEY.
     */
    private fun keyPrefix() = if(BuildConfig.FLAVOR.startsWith("prod")) "" else "prod_release_"

    override fun saveRatingAppLastShownTimestamp(timestamp: Long) {
        runBlocking {
            dataStore.edit { preferences -> preferences[ratingAppPopupKey] = timestamp.toString() }
        }
    }

    override suspend fun clearAllPreferences(){
        dataStore.edit { it.clear() }
    }

    override fun getOptionalUpdateState(): LocationSnapshot? {
        var optionalUpdate: LocationSnapshot? = null
        runBlocking {
            val json = dataStore.data.first()[optionalUpdateKey]
            val type = object : TypeToken<LocationSnapshot>() {}.type
            // A missing or empty entry leaves the result null instead of passing Gson an empty
            // string.
            if (!json.isNullOrEmpty()) {
                optionalUpdate = Gson().fromJson(json, type)
            }
        }
        return optionalUpdate
    }

    override fun getRatingAppLastShownTimestamp(): Long {
        var timestamp: String? = null
        runBlocking {
            timestamp = dataStore.data.first()[ratingAppPopupKey]
        }
        // A missing key reads as 0. The stored value comes from Long.toString, so it parses back.
        return timestamp?.toLong() ?: 0L
    }

    override fun saveOptionalUpdateState(optionalUpdate: LocationSnapshot) {
        runBlocking {
            dataStore.edit { preferences -> preferences[optionalUpdateKey] = Gson().toJson(optionalUpdate) }
        }
    }
}
