package net.fendevik.core.util

/**
 * The app's own settings kept in the DataStore (rating popup time, optional update state).
 */
interface Preferences {
    fun saveRatingAppLastShownTimestamp(timestamp: Long)
    suspend fun clearAllPreferences()
    fun getOptionalUpdateState(): LocationSnapshot?
    fun getRatingAppLastShownTimestamp(): Long
    fun saveOptionalUpdateState(optionalUpdate: LocationSnapshot)
}
